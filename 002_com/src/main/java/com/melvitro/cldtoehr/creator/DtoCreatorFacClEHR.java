package com.melvitro.cldtoehr.creator;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldto.base.creator.BaseDtoCreatorCl;
import com.melvitro.cldto.base.creator.DtoCreatorFacCl;
import com.melvitro.cldtoehr.dsub.DsubFilterClientDto;
import com.melvitro.cldtoehr.dsub.DsubNotificationClientDto;
import com.melvitro.cldtoehr.dsub.DsubOrderClientDto;
import com.melvitro.cldtoehr.pat.AddressPartClientDto;
import com.melvitro.cldtoehr.pat.EhrDomainClientDto;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;
import com.melvitro.cldtoehr.pat.EntityNameClientDto;
import com.melvitro.cldtoehr.pat.EntityNamePartClientDto;
import com.melvitro.cldtoehr.pat.PostalAddressClientDto;
import com.melvitro.cldtoehr.xds.AssociationClientDto;
import com.melvitro.cldtoehr.xds.AuthorMetadataClientDto;
import com.melvitro.cldtoehr.xds.CustomSlotClientDto;
import com.melvitro.cldtoehr.xds.DocumentClientDto;
import com.melvitro.cldtoehr.xds.FolderClientDto;
import com.melvitro.cldtoehr.xds.IHEClassificationClientDto;
import com.melvitro.cldtoehr.xds.IntendedRecipientClientDto;
import com.melvitro.cldtoehr.xds.PatientContentClientDto;
import com.melvitro.cldtoehr.xds.SourceSubmissionClientDto;
import com.melvitro.cldtoehr.xds.SubmissionSetClientDto;
import com.melvitro.cldtoehr.xdsi.XdsIClientDto;
import com.melvitro.cldtoehr.xdsi.XdsIFrameClientDto;
import com.melvitro.cldtoehr.xdsi.XdsIInstanceClientDto;
import com.melvitro.cldtoehr.xdsi.XdsIKosInfoClientDto;
import com.melvitro.cldtoehr.xdsi.XdsISeriesClientDto;
import com.melvitro.cldtoehr.xdsi.XdsIStudyClientDto;

import java.util.HashMap;

/**
Factory holding the BaseDtoCreatorCl instances that create the EHR client DTOs,
reachable by dictionary index and by DTO name.
 */

public class DtoCreatorFacClEHR extends DtoCreatorFacCl
{
    /**
     * Indexed by DTO dictionary index. The 29 slots cover indices 0 to 28, and slots 0, 1 and 2
     * are never filled, so they stay null.
     */
    private  BaseDtoCreatorCl[] dtoCreators = null;
    /**
     * Maps each DTO name, such as "EhrPatientDto", to the same creator object stored in
     * dtoCreators. Lookup by index and lookup by name therefore reach one creator and one cached
     * DTO.
     */
    private HashMap dtoCreatorsMap = null;

    public DtoCreatorFacClEHR()
    {
        super();
        // The "= null" initializers of dtoCreators and dtoCreatorsMap run only after super()
        // returns. The holders must be built here, after that point; anything stored in those
        // fields before would already have been reset to null.
        this.initDtoHolders();
        this.dtoGroupName = "EHR";
        this.dtoGroup = 5;
    }

    /**
     * Constant; it does not depend on which creators initDtoHolders registers.
     */
    @Override
    public int getDtoGroupVersion()
    {
        return 229;
    }

    /**
     * Builds a new array and map on every call, so calling it again drops all existing creators
     * and every DTO they had cached. Each creator is stored under its index and its name together.
     * The order of the pairs does not matter, only the index used. A new index of 29 or more needs
     * a larger array, otherwise the assignment throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void initDtoHolders()
    {
        dtoCreators = new BaseDtoCreatorCl[29];
        dtoCreatorsMap = new HashMap();
        // Example: index 15 and the name "EhrPatientDto" both reach this one creator.
        // getDtoCreatorCl(15).getDto() and getDtoCreatorCl("EhrPatientDto").getDto() therefore
        // return the same object.
        dtoCreators[15] = new DtoCreatorClEhrPatientDto();
        dtoCreatorsMap.put("EhrPatientDto", dtoCreators[15]);

        dtoCreators[8] = new DtoCreatorClAssociationDto();
        dtoCreatorsMap.put("AssociationDto", dtoCreators[8]);

        dtoCreators[9] = new DtoCreatorClXdsIDto();
        dtoCreatorsMap.put("XdsIDto", dtoCreators[9]);

        dtoCreators[21] = new DtoCreatorClDsubNotificationDto();
        dtoCreatorsMap.put("DsubNotificationDto", dtoCreators[21]);

        dtoCreators[7] = new DtoCreatorClIHEClassificationDto();
        dtoCreatorsMap.put("IHEClassificationDto", dtoCreators[7]);

        dtoCreators[22] = new DtoCreatorClIntendedRecipientDto();
        dtoCreatorsMap.put("IntendedRecipientDto", dtoCreators[22]);

        dtoCreators[6] = new DtoCreatorClSubmissionSetDto();
        dtoCreatorsMap.put("SubmissionSetDto", dtoCreators[6]);

        dtoCreators[20] = new DtoCreatorClDsubFilterDto();
        dtoCreatorsMap.put("DsubFilterDto", dtoCreators[20]);

        dtoCreators[14] = new DtoCreatorClXdsIKosInfoDto();
        dtoCreatorsMap.put("XdsIKosInfoDto", dtoCreators[14]);

        dtoCreators[25] = new DtoCreatorClPostalAddressDto();
        dtoCreatorsMap.put("PostalAddressDto", dtoCreators[25]);

        dtoCreators[5] = new DtoCreatorClFolderDto();
        dtoCreatorsMap.put("FolderDto", dtoCreators[5]);

        dtoCreators[19] = new DtoCreatorClDsubOrderDto();
        dtoCreatorsMap.put("DsubOrderDto", dtoCreators[19]);

        dtoCreators[3] = new DtoCreatorClPatientContentDto();
        dtoCreatorsMap.put("PatientContentDto", dtoCreators[3]);

        dtoCreators[16] = new DtoCreatorClEhrPIDDto();
        dtoCreatorsMap.put("EhrPIDDto", dtoCreators[16]);

        dtoCreators[12] = new DtoCreatorClXdsIInstanceDto();
        dtoCreatorsMap.put("XdsIInstanceDto", dtoCreators[12]);

        dtoCreators[11] = new DtoCreatorClXdsISeriesDto();
        dtoCreatorsMap.put("XdsISeriesDto", dtoCreators[11]);

        dtoCreators[27] = new DtoCreatorClAuthorMetadataDto();
        dtoCreatorsMap.put("AuthorMetadataDto", dtoCreators[27]);

        dtoCreators[23] = new DtoCreatorClEntityNameDto();
        dtoCreatorsMap.put("EntityNameDto", dtoCreators[23]);

        dtoCreators[13] = new DtoCreatorClXdsIFrameDto();
        dtoCreatorsMap.put("XdsIFrameDto", dtoCreators[13]);

        dtoCreators[10] = new DtoCreatorClXdsIStudyDto();
        dtoCreatorsMap.put("XdsIStudyDto", dtoCreators[10]);

        dtoCreators[26] = new DtoCreatorClAddressPartDto();
        dtoCreatorsMap.put("AddressPartDto", dtoCreators[26]);

        dtoCreators[18] = new DtoCreatorClSourceSubmissionDto();
        dtoCreatorsMap.put("SourceSubmissionDto", dtoCreators[18]);

        dtoCreators[4] = new DtoCreatorClDocumentDto();
        dtoCreatorsMap.put("DocumentDto", dtoCreators[4]);

        dtoCreators[17] = new DtoCreatorClEhrDomainDto();
        dtoCreatorsMap.put("EhrDomainDto", dtoCreators[17]);

        dtoCreators[28] = new DtoCreatorClCustomSlotDto();
        dtoCreatorsMap.put("CustomSlotDto", dtoCreators[28]);

        dtoCreators[24] = new DtoCreatorClEntityNamePartDto();
        dtoCreatorsMap.put("EntityNamePartDto", dtoCreators[24]);
    }

    /**
     * Returns a separate factory with its own creators, so DTOs cached in this factory are not
     * visible through the new one.
     */
    @Override
    public DtoCreatorFacCl getNewDtoCreatorFacCl()
    {
        return new DtoCreatorFacClEHR();
    }

    /**
     * There is no bounds check. Indices 0 to 2 return null, and a negative index or one of 29 or
     * more throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public BaseDtoCreatorCl getDtoCreatorCl(int dtoDictIndex)
    {
        return dtoCreators[dtoDictIndex];
    }

    /**
     * An unknown name, or null, gives null. The key must match exactly, for example "FolderDto"
     * and not "FolderClientDto".
     */
    @Override
    public BaseDtoCreatorCl getDtoCreatorCl(String dtoName)
    {
        return (BaseDtoCreatorCl)dtoCreatorsMap.get(dtoName);
    }

    /**
     * Returns the internal array itself. Writing into it changes what getDtoCreatorCl(int)
     * returns, and slots 0 to 2 are null.
     */
    @Override
    public BaseDtoCreatorCl[] getDtoCreatorsCl()
    {
        return dtoCreators;
    }

    /**
     * Returns the internal map itself. Changes made through it change what getDtoCreatorCl(String)
     * returns.
     */
    @Override
    public HashMap getDtoCreatorsMapCl()
    {
        return dtoCreatorsMap ;
    }

    /**
     * Inner, not static, so each creator is bound to the factory that built it. Registered at
     * index 15 as "EhrPatientDto". Every creator below follows the same pattern and differs only
     * in the DTO class and slot: each holds at most one cached dto in the inherited field.
     */
    class DtoCreatorClEhrPatientDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            // Replaces any cached instance. Code still holding the old one keeps it, but getDto no
            // longer returns it.
            dto = new EhrPatientClientDto();
            return dto;
        }
        
        
        /**
         * Returns a fresh EhrPatientClientDto on every call and leaves the cached dto untouched,
         * unlike setNewDto.
         */
        public  ClientDtoBase getNewDto()
        {
            return new EhrPatientClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            // A null cache, including one cleared by setDto(null), is refilled with a new
            // EhrPatientClientDto, so getDto never returns null.
            if (dto == null)
            {
                dto = new EhrPatientClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            // Returns null before the first getDto or setNewDto call, and after setDto(null).
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            // No type check is made: any ClientDtoBase, or null, is stored as given. getCachedDto
            // and getDto may then return a DTO of another class.
            this.dto = dto;
        }
    }

    /**
     * Creator for AssociationClientDto at index 8, name "AssociationDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClAssociationDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new AssociationClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new AssociationClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new AssociationClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for XdsIClientDto at index 9, name "XdsIDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClXdsIDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new XdsIClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new XdsIClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new XdsIClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for DsubNotificationClientDto at index 21, name "DsubNotificationDto"; same caching
     * rules as DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClDsubNotificationDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new DsubNotificationClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new DsubNotificationClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new DsubNotificationClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for IHEClassificationClientDto at index 7, name "IHEClassificationDto"; same caching
     * rules as DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClIHEClassificationDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new IHEClassificationClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new IHEClassificationClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new IHEClassificationClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for IntendedRecipientClientDto at index 22, name "IntendedRecipientDto"; same
     * caching rules as DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClIntendedRecipientDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new IntendedRecipientClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new IntendedRecipientClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new IntendedRecipientClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for SubmissionSetClientDto at index 6, name "SubmissionSetDto"; same caching rules
     * as DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClSubmissionSetDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new SubmissionSetClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new SubmissionSetClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new SubmissionSetClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for DsubFilterClientDto at index 20, name "DsubFilterDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClDsubFilterDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new DsubFilterClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new DsubFilterClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new DsubFilterClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for XdsIKosInfoClientDto at index 14, name "XdsIKosInfoDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClXdsIKosInfoDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new XdsIKosInfoClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new XdsIKosInfoClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new XdsIKosInfoClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for PostalAddressClientDto at index 25, name "PostalAddressDto"; same caching rules
     * as DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClPostalAddressDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new PostalAddressClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new PostalAddressClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new PostalAddressClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for FolderClientDto at index 5, name "FolderDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClFolderDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new FolderClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new FolderClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new FolderClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for DsubOrderClientDto at index 19, name "DsubOrderDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClDsubOrderDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new DsubOrderClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new DsubOrderClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new DsubOrderClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for PatientContentClientDto at index 3, the lowest filled slot, name
     * "PatientContentDto"; same caching rules as DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClPatientContentDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new PatientContentClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new PatientContentClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new PatientContentClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for EhrPIDClientDto at index 16, name "EhrPIDDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClEhrPIDDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new EhrPIDClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new EhrPIDClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new EhrPIDClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for XdsIInstanceClientDto at index 12, name "XdsIInstanceDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClXdsIInstanceDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new XdsIInstanceClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new XdsIInstanceClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new XdsIInstanceClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for XdsISeriesClientDto at index 11, name "XdsISeriesDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClXdsISeriesDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new XdsISeriesClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new XdsISeriesClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new XdsISeriesClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for AuthorMetadataClientDto at index 27, name "AuthorMetadataDto"; same caching
     * rules as DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClAuthorMetadataDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new AuthorMetadataClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new AuthorMetadataClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new AuthorMetadataClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for EntityNameClientDto at index 23, name "EntityNameDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClEntityNameDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new EntityNameClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new EntityNameClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new EntityNameClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for XdsIFrameClientDto at index 13, name "XdsIFrameDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClXdsIFrameDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new XdsIFrameClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new XdsIFrameClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new XdsIFrameClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for XdsIStudyClientDto at index 10, name "XdsIStudyDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClXdsIStudyDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new XdsIStudyClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new XdsIStudyClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new XdsIStudyClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for AddressPartClientDto at index 26, name "AddressPartDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClAddressPartDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new AddressPartClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new AddressPartClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new AddressPartClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for SourceSubmissionClientDto at index 18, name "SourceSubmissionDto"; same caching
     * rules as DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClSourceSubmissionDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new SourceSubmissionClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new SourceSubmissionClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new SourceSubmissionClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for DocumentClientDto at index 4, name "DocumentDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClDocumentDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new DocumentClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new DocumentClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new DocumentClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for EhrDomainClientDto at index 17, name "EhrDomainDto"; same caching rules as
     * DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClEhrDomainDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new EhrDomainClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new EhrDomainClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new EhrDomainClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for CustomSlotClientDto at index 28, the last array slot, name "CustomSlotDto"; same
     * caching rules as DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClCustomSlotDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new CustomSlotClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new CustomSlotClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new CustomSlotClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for EntityNamePartClientDto at index 24, name "EntityNamePartDto"; same caching
     * rules as DtoCreatorClEhrPatientDto.
     */
    class DtoCreatorClEntityNamePartDto extends  BaseDtoCreatorCl
    {

        /**
         * Method: setNewDto
         * Sets DTO to a new DTO (setter).
         */
        public  ClientDtoBase setNewDto()
        {
            dto = new EntityNamePartClientDto();
            return dto;
        }
        
        
        public  ClientDtoBase getNewDto()
        {
            return new EntityNamePartClientDto(); 
        }

        /**
         * Method: getDto
         * Gets dto, creating it if missing.
         */
        public  ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new EntityNamePartClientDto();
            }
            return dto;
        }

        /**
         * Method: getCachedDto
         * Gets cached dto (no exception if dto not already exist).
         */
        public  ClientDtoBase getCachedDto()
        {
            return dto;
        }

        /**
         * Method: setDto
         * Sets given dto.
         */
        public  void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    
}
