/*
 * Factory of the USER group's client DTO creators. initDtoHolders builds one creator per DTO and
 * stores it both in an array indexed by its DtoDictUSER index and in a map keyed by DTO name, so
 * callers get the same creator either way. Each creator makes its own DTO type and can hold one
 * instance in the inherited dto field; getDto fills that field on first use, and setNewDto or
 * setDto replace it. getNewDtoCreatorFacCl gives a separate factory whose creators share no cached
 * DTO with this one.
 */
package com.melvitro.cldtouser.creator;

import com.melvitro.cldto.base.ClientDtoBase;
import com.melvitro.cldto.base.creator.BaseDtoCreatorCl;
import com.melvitro.cldto.base.creator.DtoCreatorFacCl;
import com.melvitro.cldtouser.PolicyEnvironmentClientDto;
import com.melvitro.cldtouser.PolicyModuleRolesClientDto;
import com.melvitro.cldtouser.PolicyRequestClientDto;
import com.melvitro.cldtouser.SpiritOrganisationClientDto;
import com.melvitro.cldtouser.SpiritUserClientDto;
import com.melvitro.cldtouser.shared.DtoDictUSER;

import java.util.HashMap;

/**
 * Factory holding the BaseDtoCreatorCl instances that create the client DTOs of the group "USER",
 * reachable by dictionary index (DtoDictUSER) and by DTO name.
 */
public class DtoCreatorFacClUSER extends DtoCreatorFacCl
{
    /**
     * Array slot i holds the creator whose DTO has dtoDictIndex i, which is why the array is sized
     * DtosSize.
     */
    private BaseDtoCreatorCl[] dtoCreators = null;
    /**
     * Raw map from DTO name to creator, so values must be cast back to BaseDtoCreatorCl when read.
     */
    private HashMap dtoCreatorsMap = null;

    public DtoCreatorFacClUSER()
    {
        super();
        // This call must stay after super(): the = null initializers of the two fields run when
        // super() returns, so anything built before that point would be reset.
        this.initDtoHolders();
        this.dtoGroupName = "USER";
        this.dtoGroup = DtoDictUSER.DtoGroup;
    }

    @Override
    public int getDtoGroupVersion()
    {
        return DtoDictUSER.DtoBuildVersion;
    }

    /**
     * Builds new creators (dropping any cached DTOs), each stored under its index and its name.
     */
    @Override
    public void initDtoHolders()
    {
        // A fresh array and map are made each time, so a repeated call drops every creator and
        // with it any cached DTO.
        dtoCreators = new BaseDtoCreatorCl[DtoDictUSER.DtosSize];
        dtoCreatorsMap = new HashMap();

        // Each creator goes into the array slot of its DTO's index and into the map under the same
        // name that DtoInfoFacUSER lists for that index.
        dtoCreators[DtoDictUSER.SpiritUserDto] = new DtoCreatorClSpiritUserDto();
        dtoCreatorsMap.put("SpiritUserDto", dtoCreators[DtoDictUSER.SpiritUserDto]);

        dtoCreators[DtoDictUSER.SpiritOrganisationDto] = new DtoCreatorClSpiritOrganisationDto();
        dtoCreatorsMap.put("SpiritOrganisationDto", dtoCreators[DtoDictUSER.SpiritOrganisationDto]);

        dtoCreators[DtoDictUSER.PolicyRequestDto] = new DtoCreatorClPolicyRequestDto();
        dtoCreatorsMap.put("PolicyRequestDto", dtoCreators[DtoDictUSER.PolicyRequestDto]);

        dtoCreators[DtoDictUSER.PolicyEnvironmentDto] = new DtoCreatorClPolicyEnvironmentDto();
        dtoCreatorsMap.put("PolicyEnvironmentDto", dtoCreators[DtoDictUSER.PolicyEnvironmentDto]);

        dtoCreators[DtoDictUSER.PolicyModuleRolesDto] = new DtoCreatorClPolicyModuleRolesDto();
        dtoCreatorsMap.put("PolicyModuleRolesDto", dtoCreators[DtoDictUSER.PolicyModuleRolesDto]);
    }

    @Override
    public DtoCreatorFacCl getNewDtoCreatorFacCl()
    {
        return new DtoCreatorFacClUSER();
    }

    @Override
    public BaseDtoCreatorCl getDtoCreatorCl(int dtoDictIndex)
    {
        // There is no range check, so an index outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return dtoCreators[dtoDictIndex];
    }

    @Override
    public BaseDtoCreatorCl getDtoCreatorCl(String dtoName)
    {
        // An unknown name gives null, because HashMap.get returns null for a missing key.
        return (BaseDtoCreatorCl) dtoCreatorsMap.get(dtoName);
    }

    @Override
    public BaseDtoCreatorCl[] getDtoCreatorsCl()
    {
        // The live array is returned, so changing its slots changes what this factory hands out.
        return dtoCreators;
    }

    @Override
    public HashMap getDtoCreatorsMapCl()
    {
        return dtoCreatorsMap;
    }

    /**
     * Creator for SpiritUserClientDto at index 0, name "SpiritUserDto"; caches at most one DTO.
     */
    class DtoCreatorClSpiritUserDto extends BaseDtoCreatorCl
    {
        /**
         * Replaces any cached DTO with a new empty one and returns that new DTO.
         */
        public ClientDtoBase setNewDto()
        {
            dto = new SpiritUserClientDto();
            return dto;
        }

        public ClientDtoBase getNewDto()
        {
            // Makes a new DTO on every call; the cached one is neither used nor changed.
            return new SpiritUserClientDto();
        }

        public ClientDtoBase getDto()
        {
            // Creates the cached DTO on first use; later calls return the same instance until
            // setNewDto or setDto replaces it.
            if (dto == null)
            {
                dto = new SpiritUserClientDto();
            }
            return dto;
        }

        public ClientDtoBase getCachedDto()
        {
            // Unlike getDto, this never creates a DTO, so it returns null before the first getDto,
            // setNewDto or setDto.
            return dto;
        }

        public void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for SpiritOrganisationClientDto at index 1, name "SpiritOrganisationDto"; caches at most one DTO.
     */
    class DtoCreatorClSpiritOrganisationDto extends BaseDtoCreatorCl
    {
        public ClientDtoBase setNewDto()
        {
            dto = new SpiritOrganisationClientDto();
            return dto;
        }

        public ClientDtoBase getNewDto()
        {
            return new SpiritOrganisationClientDto();
        }

        public ClientDtoBase getDto()
        {
            if (dto == null)
            {
                // As in the other creators, the first call makes the cached
                // SpiritOrganisationClientDto.
                dto = new SpiritOrganisationClientDto();
            }
            return dto;
        }

        public ClientDtoBase getCachedDto()
        {
            return dto;
        }

        public void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for PolicyRequestClientDto at index 2, name "PolicyRequestDto"; caches at most one DTO.
     */
    class DtoCreatorClPolicyRequestDto extends BaseDtoCreatorCl
    {
        public ClientDtoBase setNewDto()
        {
            dto = new PolicyRequestClientDto();
            return dto;
        }

        public ClientDtoBase getNewDto()
        {
            return new PolicyRequestClientDto();
        }

        public ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new PolicyRequestClientDto();
            }
            return dto;
        }

        public ClientDtoBase getCachedDto()
        {
            return dto;
        }

        public void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for PolicyEnvironmentClientDto at index 3, name "PolicyEnvironmentDto"; caches at most one DTO.
     */
    class DtoCreatorClPolicyEnvironmentDto extends BaseDtoCreatorCl
    {
        public ClientDtoBase setNewDto()
        {
            dto = new PolicyEnvironmentClientDto();
            return dto;
        }

        public ClientDtoBase getNewDto()
        {
            return new PolicyEnvironmentClientDto();
        }

        public ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new PolicyEnvironmentClientDto();
            }
            return dto;
        }

        public ClientDtoBase getCachedDto()
        {
            // Returns null until getDto, setNewDto or setDto has cached a DTO.
            return dto;
        }

        public void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }

    /**
     * Creator for PolicyModuleRolesClientDto at index 4, name "PolicyModuleRolesDto"; caches at most one DTO.
     */
    class DtoCreatorClPolicyModuleRolesDto extends BaseDtoCreatorCl
    {
        public ClientDtoBase setNewDto()
        {
            dto = new PolicyModuleRolesClientDto();
            return dto;
        }

        public ClientDtoBase getNewDto()
        {
            return new PolicyModuleRolesClientDto();
        }

        public ClientDtoBase getDto()
        {
            if (dto == null)
            {
                dto = new PolicyModuleRolesClientDto();
            }
            return dto;
        }

        public ClientDtoBase getCachedDto()
        {
            return dto;
        }

        public void setDto(ClientDtoBase dto)
        {
            this.dto = dto;
        }
    }
}
