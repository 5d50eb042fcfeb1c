/*
 * Turns a client DTO into a byte array and back using standard Java object serialisation, outside
 * GWT RPC. Every object the DTO reaches through its fields is written as well, so all of them must
 * be Serializable.
 */
package com.melvitro.nongwtcompliantdtoserialization;

import com.melvitro.cldto.base.ClientDtoBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Server-side (not GWT-compliant) serialisation of client DTOs to bytes and back, with Java object
 * serialisation: a DTO keeps its values, modified flags, children and parents (a child DTO comes
 * along with its parent), and its group and dictionary index.
 */
public class DtoBytealizer
{
    private DtoBytealizer()
    {
    }

    /**
     * The DTO (with everything it links to) as bytes.
     */
    public static byte[] toBytes(ClientDtoBase dto) throws IOException
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        try
        {
            oos.writeObject(dto);
        }
        finally
        {
            // Closing flushes what ObjectOutputStream still buffers, and toByteArray runs only
            // after that, so the bytes are complete.
            oos.close();
        }
        return bos.toByteArray();
    }

    /**
     * The DTO that toBytes wrote (for example the SpiritUserClientDto of a session, to be cast by
     * the caller). Bytes that hold no client DTO, or a DTO class that is not available here, throw
     * IOException.
     */
    public static ClientDtoBase toDto(byte[] bytes) throws IOException
    {
        // The constructor already reads the stream header, so empty or foreign bytes fail here
        // with an IOException.
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try
        {
            Object obj = ois.readObject();
            // A null result or any other type is refused, so callers only ever get a
            // ClientDtoBase.
            if (!(obj instanceof ClientDtoBase))
                throw new IOException("No client DTO in bytes: " + (obj == null ? null : obj.getClass().getName()));
            return (ClientDtoBase) obj;
        }
        catch (ClassNotFoundException e)
        {
            throw new IOException("Unknown DTO class: " + e.getMessage(), e);
        }
        finally
        {
            ois.close();
        }
    }
}
