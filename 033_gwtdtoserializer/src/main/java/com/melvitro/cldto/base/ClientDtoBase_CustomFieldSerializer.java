/*
 * Writes a DTO graph as a flat sequence of ints, strings, longs, booleans and bytes, and rebuilds
 * it by reading in the same order. serialize and deserialize are the GWT entry points. writeDto
 * and readFields handle one DTO, writeArray and readArray handle its Object arrays, and writeValue
 * and readValue handle one tagged value, recursing into lists and linked DTOs. Both directions
 * number DTOs in first-visit order with the root as 0, so a DTO seen again is sent as its number.
 * Reading depends on the exact write order, so a change on one side must be mirrored on the other.
 */
package com.melvitro.cldto.base;

import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.client.rpc.SerializationStreamReader;
import com.google.gwt.user.client.rpc.SerializationStreamWriter;
import com.melvitro.cldto.base.creator.BaseDtoCreatorCl;
import com.melvitro.cldto.base.creator.DtoCreatorFacCl;
import com.melvitro.cldto.base.creator.DtoGroupCreatorFacCl;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * GWT-RPC custom field serializer of ClientDtoBase (GWT finds it by its name, on the client and in
 * the servlet). GWT-RPC cannot serialise the Object[] fields of a DTO, so this writes them itself:
 * group and dictionary index, values and childsParents element by element with a kind marker, and
 * the modified flags. Value kinds: String, String[], Integer, Long, Boolean, byte[], ArrayList (of
 * these kinds) and client DTOs. A DTO linked from the DTO (child, parent, list element) is written
 * in place and read back as a new DTO from its group's creator, so both sides must have registered
 * the group in DtoGroupCreatorFacCl; a DTO met again (back link) is written as a reference.
 */
public final class ClientDtoBase_CustomFieldSerializer
{
    /**
     * One of these ints precedes every value and is part of the stream format. If a number changes
     * on one side only, the other side misreads every value from there on.
     */
    private static final int KIND_NULL = 0;
    private static final int KIND_STRING = 1;
    private static final int KIND_STRING_ARRAY = 2;
    private static final int KIND_INTEGER = 3;
    private static final int KIND_LONG = 4;
    private static final int KIND_BOOLEAN = 5;
    private static final int KIND_BYTE_ARRAY = 6;
    private static final int KIND_LIST = 7;
    private static final int KIND_DTO = 8;
    private static final int KIND_DTO_REF = 9;

    private ClientDtoBase_CustomFieldSerializer()
    {
    }

    public static void serialize(SerializationStreamWriter writer, ClientDtoBase dto) throws SerializationException
    {
        // Identity, not equals, decides whether a DTO was already written, so two equal but
        // distinct DTOs are both written in full. The root is entered first as reference 0, so
        // links back to it become references.
        IdentityHashMap<ClientDtoBase, Integer> written = new IdentityHashMap<ClientDtoBase, Integer>();
        written.put(dto, Integer.valueOf(0));
        writeDto(writer, dto, written);
    }

    /**
     * GWT has already instantiated the root, so only its group and index are read here. Putting
     * the root at position 0 of read mirrors reference 0 on the writing side.
     */
    public static void deserialize(SerializationStreamReader reader, ClientDtoBase dto) throws SerializationException
    {
        ArrayList<ClientDtoBase> read = new ArrayList<ClientDtoBase>();
        read.add(dto);
        dto.dtoGroupIndex = reader.readInt();
        dto.dtoDictIndex = reader.readInt();
        readFields(reader, dto, read);
    }

    private static void writeDto(SerializationStreamWriter writer, ClientDtoBase dto,
            IdentityHashMap<ClientDtoBase, Integer> written) throws SerializationException
    {
        // Writes in this order: group, dictionary index, childEndIndex, values, modified flags,
        // childsParents. deserialize and the KIND_DTO case read the first two, and readFields
        // reads the rest in the same order.
        writer.writeInt(dto.dtoGroupIndex);
        writer.writeInt(dto.dtoDictIndex);
        writer.writeInt(dto.childEndIndex);
        writeArray(writer, dto.values, written);
        // -1 marks a null flag array, which keeps it distinct from an empty array of length 0.
        if (dto.modified == null) writer.writeInt(-1);
        else
        {
            writer.writeInt(dto.modified.length);
            for (int i = 0; i < dto.modified.length; i++) writer.writeByte(dto.modified[i]);
        }
        writeArray(writer, dto.childsParents, written);
    }

    /**
     * Expects the caller to have read the group and dictionary index already. Fields are set
     * directly rather than through setValues, so the modified flags come from the stream instead
     * of all being set.
     */
    private static void readFields(SerializationStreamReader reader, ClientDtoBase dto, ArrayList<ClientDtoBase> read)
            throws SerializationException
    {
        dto.childEndIndex = reader.readInt();
        dto.values = readArray(reader, read);
        int length = reader.readInt();
        if (length < 0) dto.modified = null;
        else
        {
            dto.modified = new byte[length];
            for (int i = 0; i < length; i++) dto.modified[i] = reader.readByte();
        }
        dto.childsParents = readArray(reader, read);
    }

    private static void writeArray(SerializationStreamWriter writer, Object[] array,
            IdentityHashMap<ClientDtoBase, Integer> written) throws SerializationException
    {
        if (array == null)
        {
            // -1 stands for null here as well, so an empty array comes back empty and a null array
            // comes back null.
            writer.writeInt(-1);
            return;
        }
        writer.writeInt(array.length);
        for (int i = 0; i < array.length; i++) writeValue(writer, array[i], written);
    }

    private static Object[] readArray(SerializationStreamReader reader, ArrayList<ClientDtoBase> read)
            throws SerializationException
    {
        int length = reader.readInt();
        if (length < 0) return null;
        Object[] array = new Object[length];
        for (int i = 0; i < length; i++) array[i] = readValue(reader, read);
        return array;
    }

    /**
     * The type checks run in this order. Any other type, such as int[], Object[] or Double, stops
     * the write with a SerializationException. Any List implementation is accepted, but it is
     * always read back as an ArrayList.
     */
    private static void writeValue(SerializationStreamWriter writer, Object value,
            IdentityHashMap<ClientDtoBase, Integer> written) throws SerializationException
    {
        if (value == null) writer.writeInt(KIND_NULL);
        else if (value instanceof String)
        {
            writer.writeInt(KIND_STRING);
            writer.writeString((String) value);
        }
        else if (value instanceof String[])
        {
            String[] strings = (String[]) value;
            writer.writeInt(KIND_STRING_ARRAY);
            writer.writeInt(strings.length);
            for (int i = 0; i < strings.length; i++) writer.writeString(strings[i]);
        }
        else if (value instanceof Integer)
        {
            writer.writeInt(KIND_INTEGER);
            writer.writeInt(((Integer) value).intValue());
        }
        else if (value instanceof Long)
        {
            writer.writeInt(KIND_LONG);
            writer.writeLong(((Long) value).longValue());
        }
        else if (value instanceof Boolean)
        {
            writer.writeInt(KIND_BOOLEAN);
            writer.writeBoolean(((Boolean) value).booleanValue());
        }
        else if (value instanceof byte[])
        {
            byte[] bytes = (byte[]) value;
            writer.writeInt(KIND_BYTE_ARRAY);
            writer.writeInt(bytes.length);
            for (int i = 0; i < bytes.length; i++) writer.writeByte(bytes[i]);
        }
        else if (value instanceof List)
        {
            List<?> list = (List<?>) value;
            writer.writeInt(KIND_LIST);
            writer.writeInt(list.size());
            // Each element goes through writeValue again, so a list may hold any supported kind,
            // including nested lists and DTOs.
            for (Object element : list) writeValue(writer, element, written);
        }
        else if (value instanceof ClientDtoBase)
        {
            ClientDtoBase dto = (ClientDtoBase) value;
            // Example: root R is reference 0. Its child C is first seen here and gets 1, the map
            // size before C is added. When C's parent slot holds R again, only KIND_DTO_REF and 0
            // are written.
            Integer ref = written.get(dto);
            if (ref != null)
            {
                writer.writeInt(KIND_DTO_REF);
                writer.writeInt(ref.intValue());
            }
            else
            {
                // The number is assigned before writeDto recurses. This matches the reader, which
                // adds the new DTO to its list before reading that DTO's fields.
                written.put(dto, Integer.valueOf(written.size()));
                writer.writeInt(KIND_DTO);
                writeDto(writer, dto, written);
            }
        }
        else throw new SerializationException("Unsupported DTO value type: " + value.getClass().getName());
    }

    private static Object readValue(SerializationStreamReader reader, ArrayList<ClientDtoBase> read)
            throws SerializationException
    {
        // Each case reads exactly what the matching branch of writeValue wrote, in the same order.
        int kind = reader.readInt();
        switch (kind)
        {
        case KIND_NULL:
            return null;
        case KIND_STRING:
            return reader.readString();
        case KIND_STRING_ARRAY:
        {
            // Reads the length first, then one string per slot.
            String[] strings = new String[reader.readInt()];
            for (int i = 0; i < strings.length; i++) strings[i] = reader.readString();
            return strings;
        }
        case KIND_INTEGER:
            return Integer.valueOf(reader.readInt());
        case KIND_LONG:
            return Long.valueOf(reader.readLong());
        case KIND_BOOLEAN:
            return Boolean.valueOf(reader.readBoolean());
        case KIND_BYTE_ARRAY:
        {
            byte[] bytes = new byte[reader.readInt()];
            for (int i = 0; i < bytes.length; i++) bytes[i] = reader.readByte();
            return bytes;
        }
        case KIND_LIST:
        {
            int size = reader.readInt();
            // Sized from the count in the stream; each element is read recursively, so lists may
            // nest.
            ArrayList<Object> list = new ArrayList<Object>(size);
            for (int i = 0; i < size; i++) list.add(readValue(reader, read));
            return list;
        }
        case KIND_DTO:
        {
            int dtoGroup = reader.readInt();
            int dtoDictIndex = reader.readInt();
            ClientDtoBase dto = newDto(dtoGroup, dtoDictIndex);
            // Added before its fields are read, so references from its own children back to it
            // already resolve to this object.
            read.add(dto);
            readFields(reader, dto, read);
            return dto;
        }
        case KIND_DTO_REF:
        {
            int ref = reader.readInt();
            // A number outside the DTOs read so far cannot match any earlier DTO, so reading fails
            // instead of returning the wrong one.
            if (ref < 0 || ref >= read.size()) throw new SerializationException("Bad DTO reference: " + ref);
            return read.get(ref);
        }
        default:
            // An unknown marker would leave every later read out of step with the stream, so
            // reading stops here.
            throw new SerializationException("Unknown DTO value kind: " + kind);
        }
    }

    /**
     * A new DTO from the creator registered for the group and dictionary index.
     */
    private static ClientDtoBase newDto(int dtoGroup, int dtoDictIndex) throws SerializationException
    {
        // The group must be registered in DtoGroupCreatorFacCl on the reading side, or the whole
        // read fails.
        DtoCreatorFacCl fac = DtoGroupCreatorFacCl.getDtoGroupCreatorFac(dtoGroup);
        if (fac == null) throw new SerializationException("DTO group " + dtoGroup + " is not registered");
        // The index is checked against the creator array first, so a negative or too large index
        // is reported together with its group.
        BaseDtoCreatorCl creator = dtoDictIndex >= 0 && dtoDictIndex < fac.getDtoCreatorsCl().length
                ? fac.getDtoCreatorCl(dtoDictIndex) : null;
        if (creator == null)
            throw new SerializationException("No creator for DTO " + dtoDictIndex + " of group " + dtoGroup);
        // getNewDto returns a fresh instance each time, so deserialising never replaces the
        // creator's cached DTO.
        return creator.getNewDto();
    }
}
