/*
 * Holds one patient identifier record as three positional slots in the inherited values array: the
 * identifier text, the identifier type text, and an integer bit set. A parallel modified array
 * gets its matching byte set to 1 by each setter. setDtoValue lets generic code write a slot by
 * its index constant. Every flag trio (set, test, remove) reads the integer through
 * getEhrPIDTypeIntValue and writes it back through setEhrPIDType, so each flag change also marks
 * that slot modified. childsParents links a domain child and a patient parent, and toString
 * appends a per-flag dump to the base text.
 */
package com.melvitro.cldtoehr.pat;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldtoehr.shared.DtoDictEHR;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlTransient;

//**** EhrPIDDto *****
public class EhrPIDClientDto extends ClientDtoBase implements Serializable {
	
	/**
	 * Slot indexes into values and modified; both arrays need at least three entries for the
	 * getters and setters to work.
	 */
	public static final int PatientID = 0;
	public static final int PatientIDType = 1;
	public static final int EhrPIDType = 2;
	
	/**
	 * Slot indexes into childsParents: the domain sits at 0 and the owning patient at 1.
	 */
	public static final int Child_Domain = 0;
	public static final int Parent_Patient = 1;
	
	
	/**
	 * Each flag is a distinct power of two, so flags combine in one int, and unknown is zero with
	 * no flag set; for example, PI plus XDS gives 2 + 8 = 10.
	 */
	private static final int EhrPID_Flag_unknown = 0;
	private static final int EhrPID_Flag_PI = 2;
	private static final int EhrPID_Flag_localPI = 4;
	private static final int EhrPID_Flag_XDS = 8;  
	private static final int EhrPID_Flag_localXDS = 16; 
	private static final int EhrPID_Flag_HC = 32; 
	private static final int EhrPID_Flag_ADTREMOVE = 64; 
	private static final int EhrPID_Flag_ADTADD = 128; 
	private static final int EhrPID_Flag_REMOTE_PIPID = 256; 
	private static final int EhrPID_Flag_REMOTE_XDSPID = 512; 
	private static final int EhrPID_Flag_REG = 1024;
	
	
	/**
	 * A fresh record sizes the arrays for three value slots and two links, then starts the flag
	 * set at zero through setFlagUnknown, which also marks the type slot modified.
	 */
	public EhrPIDClientDto() {
		super();
		
		this.values = new Object[3];
		this.modified = new byte[3];
		
		this.childsParents = new Object[2];
		this.childEndIndex =1;
		this.dtoDictIndex = DtoDictEHR.EhrPIDDto;
		this.dtoGroupIndex = 5;
		
		this.setFlagUnknown();
	}

	/**
	 * Rebuilds a record from the arrays as given, without resizing; unlike the no-argument
	 * constructor it does not reset the flags, so the type slot keeps whatever the supplied values
	 * hold, and a null there makes every flag method throw.
	 */
	public EhrPIDClientDto(Object[] values, byte[] modified,
			Object[] childsParents) {
		super();
		this.values = values;
		this.modified = modified;
		
		// A null link array is replaced by two empty slots so getDomain, setDomain and setPatient
		// can index it.
		if(childsParents !=null) this.childsParents = childsParents;
		else this.childsParents = new Object[2];
		this.childEndIndex =1;
		this.dtoDictIndex = DtoDictEHR.EhrPIDDto;
		this.dtoGroupIndex = 5;
	}
	
	/**
	 * Wraps another DTO's arrays and indexes and takes its dictionary index rather than forcing
	 * EhrPIDDto; only the group index is set here.
	 */
	public EhrPIDClientDto(ClientDtoBase dto) {
		super();
		this.values = dto.getValues();
		this.modified = dto.getModified();
		this.childsParents = dto.getChildsParents();
		this.childEndIndex =dto.getChildEndIndex();
		this.dtoDictIndex = dto.getDtoDictIndex();
		this.dtoGroupIndex = 5;
		
	}
	
	
	public String getPatientID() {
		return (String)values[EhrPIDClientDto.PatientID];
	}
	public void setPatientID(String patientID) {
		this.modified[EhrPIDClientDto.PatientID] = 1;
		// The identifier is stored trimmed, so "  123 " becomes "123"; null is kept as null but
		// still marks the slot modified.
		if (patientID !=null) this.values[EhrPIDClientDto.PatientID] = patientID.trim(); 
		else this.values[EhrPIDClientDto.PatientID] = null;
	}
	public String getPatientIDType() {
		return (String)values[EhrPIDClientDto.PatientIDType];
	}
	public void setPatientIDType(String patientIDType) {
		this.modified[EhrPIDClientDto.PatientIDType] = 1;
		// Stored as given, without the trimming that setPatientID applies.
		this.values[EhrPIDClientDto.PatientIDType] = patientIDType;
	}
	public int getEhrPIDTypeIntValue() {
		// Unboxes the type slot; if it holds null this throws NullPointerException, and every flag
		// method below inherits that.
		return ((Integer)values[EhrPIDClientDto.EhrPIDType]).intValue();
	}
	public Integer getEhrPIDType() {
		return (Integer)values[EhrPIDClientDto.EhrPIDType];
	}
	public void setEhrPIDType(int i) {
		this.modified[EhrPIDClientDto.EhrPIDType] = 1;
		this.values[EhrPIDClientDto.EhrPIDType] = new Integer(i);
	}
	public void setEhrPIDType(Integer ehrPIDType) {
		this.modified[EhrPIDClientDto.EhrPIDType] = 1;
		this.values[EhrPIDClientDto.EhrPIDType] = ehrPIDType;
	}
	
	
	@Override
	public Object[] getValues() {
		return values;
	}

	/**
	 * Calls the inherited setAllModifiedFields(true) first, then takes the new array by reference
	 * in place of the old one.
	 */
	public void setValues(Object[] values) {
		this.setAllModifiedFields(true);
		this.values = values;
	}

	/**
	 * Generic write by slot index, routed through the typed setters so trimming and modified
	 * marking still apply; any other tag throws an Exception naming it.
	 */
	public void setDtoValue(int tag, Object value) throws Exception {
		if (tag == EhrPIDClientDto.PatientID) this.setPatientID((String)value); 
		else if (tag == EhrPIDClientDto.PatientIDType) this.setPatientIDType((String)value);
		else if (tag == EhrPIDClientDto.EhrPIDType) {
			// A non-Integer is converted through its string form: a Long 5 becomes "5" and then 5,
			// while null becomes "null" and throws NumberFormatException.
			if(value instanceof Integer) this.setEhrPIDType((Integer)value);
			else this.setEhrPIDType(new Integer(value+""));
		} else {throw new Exception("Unknown EhrPIDClientDto Tag:" +tag);}
	}

	public EhrDomainClientDto getDomain() {
		return (EhrDomainClientDto) childsParents[EhrPIDClientDto.Child_Domain];
	}

	/**
	 * Also calls domain.setPID(this) so the domain points back at this record; passing null clears
	 * the slot first and then throws NullPointerException.
	 */
	public void setDomain(EhrDomainClientDto domain) {
		this.childsParents[EhrPIDClientDto.Child_Domain] = domain;
		domain.setPID(this);
	}

	/**
	 * JAXB skips this property when marshalling, so the parent patient is not written out as part
	 * of this record.
	 */
	@XmlTransient
	public EhrPatientClientDto getPatient() {
		return (EhrPatientClientDto) childsParents[EhrPIDClientDto.Parent_Patient];
	}

	/**
	 * Unlike setDomain, this sets no back link on the patient.
	 */
	public void setPatient(EhrPatientClientDto patient) {
		this.childsParents[EhrPIDClientDto.Parent_Patient] = patient;
	}
	
	@Override
	public String toString() {
		return super.toString()+this.flagsToString();
	}
	
/****************** TYPE *********************/
	
	private void setFlagUnknown() {
		// Writes 0 through setEhrPIDType, which clears all flags and marks the slot modified.
		this.setEhrPIDType(EhrPID_Flag_unknown);	
	}
	
	
	
	
	/**
	 * The flag is added only when absent, which keeps the addition equal to a bitwise OR; without
	 * the check a second call would carry into the next bit, since 2 + 2 = 4 would read as
	 * localPI.
	 */
	public void setFlagPI(){
		if (!this.isFlagPISet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() + EhrPID_Flag_PI);
	}
	public boolean isFlagPISet(){
		// Masks out one bit, and the result equals the flag only if that bit is on: 10 & 2 = 2,
		// but 8 & 2 = 0.
		int bit  = this.getEhrPIDTypeIntValue() & EhrPID_Flag_PI;
		return (bit == EhrPID_Flag_PI);	
	}
	/**
	 * The subtraction runs only when the bit is set, so a cleared bit is not taken away again and
	 * other bits are left intact.
	 */
	public void removeFlagPI(){
		if (this.isFlagPISet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() - EhrPID_Flag_PI);
	}
	
	public void setFlagLocalPI(){
		if (!this.isFlagLocalPISet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() + EhrPID_Flag_localPI);
	}
	public boolean isFlagLocalPISet(){
		int bit  = this.getEhrPIDTypeIntValue() & EhrPID_Flag_localPI;
		return (bit == EhrPID_Flag_localPI);	
	}
	public void removeFlagLocalPI(){
		if (this.isFlagLocalPISet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() - EhrPID_Flag_localPI);
	}
	
	public void setFlagXDS(){
		if (!this.isFlagXDSSet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() + EhrPID_Flag_XDS);
	}
	public boolean isFlagXDSSet(){
		int bit  = this.getEhrPIDTypeIntValue() & EhrPID_Flag_XDS;
		return (bit == EhrPID_Flag_XDS);	
	}
	public void removeFlagXDS(){
		if (this.isFlagXDSSet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() - EhrPID_Flag_XDS);
	}
	
	
	/**
	 * Setting localXDS also sets XDS, so starting from 0 the type becomes 16 and then 24.
	 */
	public void setFlagLocalXDS(){
		if (!this.isFlagLocalXDSSet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() + EhrPID_Flag_localXDS);
		this.setFlagXDS();
	}
	public boolean isFlagLocalXDSSet(){
		int bit  = this.getEhrPIDTypeIntValue() & EhrPID_Flag_localXDS;
		return (bit == EhrPID_Flag_localXDS);	
	}
	
	/**
	 * Clears only the localXDS bit; the XDS bit set alongside it stays, so 24 becomes 8.
	 */
	public void removelocalXDSFlag()
	{
		if(this.isFlagLocalXDSSet())this.setEhrPIDType(this.getEhrPIDTypeIntValue()-EhrPID_Flag_localXDS);
	}
	
	/**
	 * The HC, ADT, remote and REG flags below repeat the same guarded add, mask test and guarded
	 * subtract, each on its own bit value.
	 */
	public void setFlagHC(){
		if (!this.isFlagHCSet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() + EhrPID_Flag_HC);
	}
	public boolean isFlagHCSet(){
		int bit  = this.getEhrPIDTypeIntValue() & EhrPID_Flag_HC;
		return (bit == EhrPID_Flag_HC);	
	}
	public void removeFlagHC(){
		if (this.isFlagHCSet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() - EhrPID_Flag_HC);
	}
	
	public void setFlagADTREMOVE(){
		if (!this.isFlagADTREMOVESet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() + EhrPID_Flag_ADTREMOVE);
	}
	public boolean isFlagADTREMOVESet(){
		int bit  = this.getEhrPIDTypeIntValue() & EhrPID_Flag_ADTREMOVE;
		return (bit == EhrPID_Flag_ADTREMOVE);	
	}
	public void removeFlagADTREMOVE(){
		if (this.isFlagADTREMOVESet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() - EhrPID_Flag_ADTREMOVE);
	}
	
	public void setFlagADTADD(){
		if (!this.isFlagADTADDSet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() + EhrPID_Flag_ADTADD);
	}
	public boolean isFlagADTADDSet(){
		int bit  = this.getEhrPIDTypeIntValue() & EhrPID_Flag_ADTADD;
		return (bit == EhrPID_Flag_ADTADD);	
	}
	public void removeFlagADTADD(){
		if (this.isFlagADTADDSet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() - EhrPID_Flag_ADTADD);
	}
	
	public void setFlagRemotePIPID(){
		if (!this.isFlagRemotePIPIDSet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() + EhrPID_Flag_REMOTE_PIPID);
	}
	public boolean isFlagRemotePIPIDSet(){
		int bit  = this.getEhrPIDTypeIntValue() & EhrPID_Flag_REMOTE_PIPID;
		return (bit == EhrPID_Flag_REMOTE_PIPID);	
	}
	public void removeFlagRemotePIPID(){
		if (this.isFlagRemotePIPIDSet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() - EhrPID_Flag_REMOTE_PIPID);
	}
	
	public void setFlagRemoteXdsPID(){
		if (!this.isFlagRemoteXdsPIDSet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() + EhrPID_Flag_REMOTE_XDSPID);
	}
	public boolean isFlagRemoteXdsPIDSet(){
		int bit  = this.getEhrPIDTypeIntValue() & EhrPID_Flag_REMOTE_XDSPID;
		return (bit == EhrPID_Flag_REMOTE_XDSPID);	
	}
	public void removeFlagRemoteXdsPID(){
		if (this.isFlagRemoteXdsPIDSet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() - EhrPID_Flag_REMOTE_XDSPID);
	}
	
	public void setFlagREG(){
		if (!this.isFlagREGSet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() + EhrPID_Flag_REG);
	}
	public boolean isFlagREGSet(){
		int bit  = this.getEhrPIDTypeIntValue() & EhrPID_Flag_REG;
		return (bit == EhrPID_Flag_REG);	
	}
	public void removeFlagREG(){
		if (this.isFlagREGSet()) this.setEhrPIDType(this.getEhrPIDTypeIntValue() - EhrPID_Flag_REG);
	}
	
	/**
	 * Lists the raw number, its binary form and each flag; for example, 26 prints as 11010 with
	 * PI, XDS and localXDS true. A null type slot makes this throw, and toString with it.
	 */
	public String flagsToString(){
		StringBuffer sb = new StringBuffer();
		sb.append("\n***EhrPIDType*** "+this.getEhrPIDTypeIntValue()+" ("+Integer.toBinaryString(this.getEhrPIDTypeIntValue())+")\n");
		sb.append(" PI           : "+this.isFlagPISet()+"\n");
		sb.append(" localPI      : "+this.isFlagLocalPISet()+"\n");
		sb.append(" XDS          : "+this.isFlagXDSSet()+"\n");
		sb.append(" localXDS     : "+this.isFlagLocalXDSSet()+"\n");
		sb.append(" HC           : "+this.isFlagHCSet()+"\n");
		sb.append(" REG          : "+this.isFlagREGSet()+"\n");
		sb.append(" ADT_REM      : "+this.isFlagADTREMOVESet()+"\n");
		sb.append(" ADT_ADD      : "+this.isFlagADTADDSet()+"\n");
		sb.append(" remotePIPID  : "+this.isFlagRemotePIPIDSet()+"\n");
		sb.append(" remoteXdsPID : "+this.isFlagRemoteXdsPIDSet()+"\n");
		
		return sb.toString();
	}

}
