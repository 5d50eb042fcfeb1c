/*
 * Holds a DTO's state in plain arrays so that generic code can read and write any DTO by tag.
 * Subclasses implement setValues and setDtoValue, toString names the DTO through DtoInfoFac, and
 * the GWT custom field serializer reads and writes the protected fields directly. Modified flags
 * are matched to values by position. childEndIndex splits childsParents into the child slots and
 * the parent slots.
 */
package com.melvitro.cldto.base;

import com.google.gwt.user.client.rpc.GwtTransient;
import com.melvitro.cldto.base.shared.DtoInfoFac;

import java.io.Serializable;

/**
 * Base of every client DTO: the values of a DTO are kept in an array indexed by the tag of each
 * field, with one modified flag (1 = modified) per tag, plus an array of child DTOs followed by
 * parent DTOs (children are the slots below childEndIndex). dtoGroupIndex and dtoDictIndex name the
 * DTO group (for example EHR = 5) and the index of the DTO in that group's dictionary.
 * GWT-translatable and GWT-RPC serialisable; the two Object[] fields are written value by value by
 * ClientDtoBase_CustomFieldSerializer, so GWT's own field handling leaves them out (GwtTransient).
 */
public abstract class ClientDtoBase implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * GwtTransient only affects GWT RPC, not Java serialisation, so DtoBytealizer still writes
     * this array and everything it holds.
     */
    @GwtTransient
    protected Object[] values = null;
    /**
     * One byte per tag, 1 or 0 as written by setAllModifiedFields. Null means no flags, and both
     * setAllModifiedFields and toString accept that.
     */
    protected byte[] modified = null;
    @GwtTransient
    protected Object[] childsParents = null;
    protected int childEndIndex = 0;
    /**
     * -1 until set. toString and the serializers read it together with dtoGroupIndex to find the
     * DTO's name or creator.
     */
    protected int dtoDictIndex = -1;
    protected int dtoGroupIndex = -1;

    public ClientDtoBase()
    {
        super();
    }

    /**
     * Returns the array itself, not a copy, so changes made through it change the DTO.
     */
    public Object[] getValues()
    {
        return values;
    }

    public byte[] getModified()
    {
        return modified;
    }

    public Object[] getChildsParents()
    {
        return childsParents;
    }

    public int getChildEndIndex()
    {
        return childEndIndex;
    }

    public int getDtoDictIndex()
    {
        return dtoDictIndex;
    }

    /**
     * Sets (true) or clears (false) the modified flag of every field.
     */
    public void setAllModifiedFields(boolean isModified)
    {
        // Without a flag array there is nothing to mark, so the call does nothing.
        if (modified == null) return;
        for (int i = 0; i < modified.length; i++)
        {
            modified[i] = (byte) (isModified ? 1 : 0);
        }
    }

    /**
     * Replaces all values; every field counts as modified afterwards.
     */
    public abstract void setValues(Object[] values);

    /**
     * Sets the value of the field with the given tag (and marks it modified); an unknown tag throws.
     */
    public abstract void setDtoValue(int tag, Object value) throws Exception;

    /**
     * Shows the DTO name (from the group's DtoInfoFac, if one is initialised), and each tag with its
     * value; modified fields are marked with '*'. Children and parents are not shown, since they
     * link back to this DTO.
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // If the group's DtoInfoFac was never created, or the index is outside its name table, the
        // output falls back to the Java class name.
        DtoInfoFac info = DtoInfoFac.getDtoInfoFac(dtoGroupIndex);
        String name = info != null ? info.getDtoName(dtoDictIndex) : null;
        if (name != null) sb.append(info.getDtoGroupName()).append('.').append(name);
        else sb.append(getClass().getName());
        sb.append(" (group ").append(dtoGroupIndex).append(", index ").append(dtoDictIndex).append(")");
        if (values != null)
        {
            for (int i = 0; i < values.length; i++)
            {
                // Guards against a missing flag array or one shorter than values; such fields
                // print as unmodified. Example: values {"a", 5} with flags {1} gives the lines
                // "0*: a" and "1 : 5".
                boolean isModified = modified != null && i < modified.length && modified[i] != 0;
                sb.append("\n ").append(i).append(isModified ? "*" : " ").append(": ").append(valueToString(values[i]));
            }
        }
        return sb.toString();
    }

    private static String valueToString(Object value)
    {
        // Object arrays print their elements, comma separated, using each element's own toString.
        // Example: {1, null} gives [1, null].
        if (value instanceof Object[])
        {
            Object[] array = (Object[]) value;
            StringBuffer sb = new StringBuffer("[");
            for (int i = 0; i < array.length; i++)
            {
                if (i > 0) sb.append(", ");
                sb.append(array[i]);
            }
            return sb.append("]").toString();
        }
        // Byte arrays show only their length, for example byte[3].
        if (value instanceof byte[]) return "byte[" + ((byte[]) value).length + "]";
        // Concatenation turns null into "null" without a NullPointerException.
        return value + "";
    }
}
