package com.dravera.pne.logic.rules;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.DataType;
import com.dravera.common.engtoolexport.common.SafetyType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.pne.logic.common.DataTypeUtil;

/**
 * Rule domain classes that supprots mappings rule logic on the UI
 *
 */
public class MappingRules {

   /**
    * Returns <code>true</code> if both variables have the same or an
    * interchangeable data type, else <code>false</code>
    *
    * @param inputVariable
    * @param outputVariable
    * @return
    */
   public static boolean isSameDataType(Variable inputVariable, Variable outputVariable) {

      DataType inputDataType = inputVariable.getDataType();
      DataType outputDataType = outputVariable.getDataType();

      boolean result = false;

      if (inputDataType == outputDataType)
         result = true;

      // TIME_OF_DAY/TOD and DATE_AND_TIME/DT count as the same type in either order.
      if (isInterchangableDataType(inputVariable, outputVariable))
         result = true;

      return result;
   }

   /**
    * Validates two mapping has similar related data type
    *
    * @param firstVariable
    * @param secondVariable
    * @return
    */
   public static boolean isRelatedDataType(Variable firstVariable, Variable secondVariable) {

      if (isSameDataType(firstVariable, secondVariable))
         return true;

      // Only the one related type of the first variable is accepted, so the check is not
      // symmetric; swapping the arguments can change the result.
      if (DataTypeUtil.getRelatedDataType(firstVariable.getDataType()) != secondVariable.getDataType())
         return false;

      return true;

   }

   /**
    * Returns <code>true</code> when the data type is interchangeable without
    * losing data type support
    *
    * @param firstVariable
    * @param secondVariable
    * @return
    */
   public static boolean isInterchangableDataType(Variable firstVariable, Variable secondVariable) {

      boolean identical = false;

      if (((firstVariable.getDataType() == DataType.TIME_OF_DAY) && (secondVariable.getDataType() == DataType.TOD))
            || ((firstVariable.getDataType() == DataType.TOD) && (secondVariable.getDataType() == DataType.TIME_OF_DAY))
            || ((firstVariable.getDataType() == DataType.DATE_AND_TIME) && (secondVariable.getDataType() == DataType.DT))
            || ((firstVariable.getDataType() == DataType.DT) && (secondVariable.getDataType() == DataType.DATE_AND_TIME)))
         identical = true;

      return identical;
   }

   /**
    *
    * Returns <code>true</code> if the passing variables confirm to ST output to
    * FS input
    *
    * @param firstVariable
    * @param secondVariable
    * @return if confirms to ST output and FS input
    */
   public static boolean isStOutputFsInput(Variable firstVariable, Variable secondVariable) {

      Variable inputVariable = getVariableByDirection(DataDirection.INPUT, firstVariable, secondVariable);
      Variable outputVariable = getVariableByDirection(DataDirection.OUTPUT, firstVariable, secondVariable);

      // Returns false when the pair does not hold exactly one input and one output, e.g. two
      // inputs.
      if (inputVariable == null || outputVariable == null) {
         return false;
      }

      if (outputVariable.getSafetyType() == SafetyType.ST && inputVariable.getSafetyType() == SafetyType.FS) {
         return true;
      }

      return false;
   }

   /**
    * Returns variable based on direction
    *
    * @param direction
    * @param firstVariable
    * @param secondVariable
    * @return
    */
   private static Variable getVariableByDirection(DataDirection direction, Variable firstVariable,
         Variable secondVariable) {

      // The first variable wins when both have the requested direction.
      if (firstVariable.getDataDirection() == direction) {
         return firstVariable;
      } else {
         if (secondVariable.getDataDirection() == direction) {
            return secondVariable;
         }
      }

      return null;

   }
}
