package com.lanbelor.ehr.base.susi;

import com.lanbelor.ehr.base.config.ClientEBP;
import com.lanbelor.ehr.base.config.EhrApplicationCfg;
import com.lanbelor.ehr.base.config.EhrDomains;
import com.lanbelor.ehr.base.config.MultiEBP;
import com.lanbelor.generalpurpose.utils.reflection.ClassForName;
import com.lanbelor.susi.security.COBClassModelSecurity;
import com.lanbelor.susi.soap.base.COBClassModelSoap;

/**
 * The static code object class model of the package com.lanbelor.ehr.base.susi
 * <br><br>
 * Initializes the classes of this package and the class models it depends on.
 * <br><br>
 * @see COBClassModelSoap
 */
public abstract class COBClassModelEhrBase
{
   /**
    * Empty on purpose: calling it forces class loading, which runs the static block below once.
    */
   public static void init()
   {
   }

   /**
    * The DTO model is loaded by class name rather than referenced directly, so this package needs
    * no compile-time dependency on it.
    */
   static 
   {
     COBClassModelSoap.init();
     
     //
     // plugin TMed stuff in it's own sub system
     //
     new ClassForName("com.melvitro.dto.susi.COBClassModelDTO", true);

     EhrBaseService.init();
     MultiEBP.init();
     EhrApplicationCfg.init();
     EhrDomains.init();
     ClientEBP.init();
     COBClassModelSecurity.init();
   }
   
   private COBClassModelEhrBase()
   {
   }
}
