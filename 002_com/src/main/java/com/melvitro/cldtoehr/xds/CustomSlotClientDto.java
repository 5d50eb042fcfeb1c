/*
 * Holds a named slot whose value is a list of strings, kept in the inherited values array at
 * positions Name and Value, with the matching modified byte set by each setter. setDtoValue gives
 * index-based writes for generic code, and the constructors either allocate empty two-slot arrays
 * or adopt existing ones.
 */
package com.melvitro.cldtoehr.xds;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldtoehr.shared.DtoDictEHR;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomSlotClientDto extends ClientDtoBase implements
		Serializable {

	private static final long serialVersionUID = 1L;
	
	public static final int Name = 0;
	public static final int Value = 1;
	
	
	/**
	 * Adopts the arrays as given and leaves childsParents and childEndIndex as the base
	 * constructor sets them.
	 */
	public CustomSlotClientDto(Object[] values, byte[] modified,
			Object[] childsParents) {
		super();
		this.values = values;
		this.modified = modified;
		
		this.dtoDictIndex = DtoDictEHR.CustomSlotDto;
		this.dtoGroupIndex = 5;
	}
	
	/**
	 * Takes the other DTO's dictionary index rather than forcing CustomSlotDto.
	 */
	public CustomSlotClientDto(ClientDtoBase dto) {
		super();
		this.values = dto.getValues();
		this.modified = dto.getModified();
		this.childsParents = dto.getChildsParents();
		this.childEndIndex =dto.getChildEndIndex();
		
		this.dtoDictIndex = dto.getDtoDictIndex();
		this.dtoGroupIndex = 5;
		
	}
	
	public CustomSlotClientDto() {
		super();
		
		this.values = new Object[2];
		this.modified = new byte[2];
		
		
		this.dtoDictIndex = DtoDictEHR.CustomSlotDto;
		this.dtoGroupIndex = 5;
	}
	

	/*  ********************************* GETTER + SETTER ***************************/
	public String getName() {
		return (String)values[CustomSlotClientDto.Name];
	}
	public void setName(String name) {
		modified[CustomSlotClientDto.Name] = 1;
		values[CustomSlotClientDto.Name] = name;
	}
	public ArrayList<String> getValue() {
		// This is an unchecked cast: only the ArrayList type is checked at runtime, so a list
		// holding other element types is returned as is and fails later when an element is read as
		// a String.
		return (ArrayList<String>)values[CustomSlotClientDto.Value];
	}
	public void setValue(ArrayList<String> value) {
		modified[CustomSlotClientDto.Value] = 1;
		values[CustomSlotClientDto.Value] = value;
	}
	

	   
	@Override
	public Object[] getValues() {
		return values;
	}

	/**
	 * Marks every field modified through the inherited setAllModifiedFields(true), then takes the
	 * new array by reference.
	 */
	public void setValues(Object[] values) {
		this.setAllModifiedFields(true);
		this.values = values;
	}
	
	/**
	 * Any tag other than Name or Value throws an Exception naming it, and a value of the wrong
	 * type throws ClassCastException at the cast.
	 */
	public void setDtoValue(int tag, Object value) throws Exception
	{
		if (tag == CustomSlotClientDto.Name) this.setName((String)value); 
		else if (tag == CustomSlotClientDto.Value) this.setValue((ArrayList<String>)value);
		else {throw new Exception("Unknown CustomSlotClientDto Tag:" +tag);}
		
	}

}
