package com.dravera.pne.model.pneproject.util;

import com.dravera.pne.model.pneproject.Project;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Encapsulates the limits and constraints of the project model
 */
public class PneProjectModelLimits {
   public static final int PNE_PROJECT__NAME_LENGTH = 55;
   public static final int PNE_PROJECT__AUTHOR_LENGTH = 55;
   /**
    * Comment allows 256 characters; name, author and version allow 55.
    */
   public static final int PNE_PROJECT__COMMENT_LENGTH = 256;
   public static final int PNE_PROJECT__VERSION_LENGTH = 55;


   /**
    * Determines the max-length for a string attribute with an object and a
    * feature
    * 
    * @param object the object
    * @param feature the feature
    * @return the maximum length, or -1 if there is no limit
    */
   public static int getMaxLength(EObject object, EStructuralFeature feature) {
      // Stays -1 for any object that is not a Project, including null, so callers must treat -1 as
      // unlimited.
      int result = -1;

      // check if the object is a pne project object
      if (object instanceof Project) {
         result = getPneProjectMaxLength(feature);
      }
      return result;
   }

   private static int getPneProjectMaxLength(EStructuralFeature feature) {
      // feature ids of the project attributes
      switch(feature.getFeatureID()) {
      // Feature IDs 0 to 3 map to name, author, comment and version, matching the limit constants;
      // any other ID falls through to -1, meaning no limit.
      case 0:
         return PNE_PROJECT__NAME_LENGTH;
      case 1:
         return PNE_PROJECT__AUTHOR_LENGTH;
      case 2:
         return PNE_PROJECT__COMMENT_LENGTH;
      case 3:
         return PNE_PROJECT__VERSION_LENGTH;
      }
      return -1;
   }

}
