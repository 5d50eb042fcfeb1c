package com.lanbelor.translog.soap;

import java.util.Map;

import com.lanbelor.translog.log.msg.STLSysOut;
import com.lanbelor.translog.log.obj.STLLevel;

/**
 * Console variant of {@link STLSoap}: keeps every level and prints entries and the committed
 * record to System.out (like {@link STLSysOut}).
 */
public class STLSoapSysOut extends STLSoap {

    public STLSoapSysOut() {
        super(null, null, null, null, null);
    }

    @Override
    protected boolean isEnabled(STLLevel level) {
        return true;
    }

    @Override
    protected void onEntry(STLLevel level, Map<String, Object> entry) {
        STLSysOut.print(level, entry);
    }

    @Override
    protected void writeRecord(STLLevel level, String json) {
        System.out.println("STL COMMIT " + json);
    }
}
