package com.dravera.pne.logic.safetyloop.compare.device.pdo;

import com.dravera.common.engtoolexport.common.DataType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.pneexport.Pdo;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;
import com.dravera.pne.logic.safetyloop.compare.device.IComparePDO;

import java.util.List;

/**
 * This class used to compare the PDO Element list of Expected PDO and Reverse PDOs.
 */
public class PDOElementCompare implements IComparePDO {
    /**
     * This method compares the following properties from Expected PDO and Reverse PDO,
     * ElementList.
     * @param originalPDO       Expected PDO
     * @param reverseEngPDO     ReversePDO
     * @return result of the last element comparison, false if there are no elements
     * @throws SafetyLoopException
     */
    @Override
    public boolean compare(Pdo originalPDO, Pdo reverseEngPDO) throws SafetyLoopException {
        // This stays false when both lists are empty, so two PDOs with no elements compare as
        // false rather than throwing.
        boolean compareResult = false;
        List<Variable> originalPDOElemList = originalPDO.getVariableList();
        List<Variable> reversePDOElemList = reverseEngPDO.getVariableList();
        // Checking the size first means the index loop below can never run past the end of the
        // reverse list.
        if (originalPDOElemList.size() == reversePDOElemList.size()) {

            // Elements are matched by position, so identical elements in a different order are a
            // mismatch. Each mismatch throws, so only the last result is kept.
            for (int elementIndex = 0; elementIndex < originalPDOElemList.size(); elementIndex++) {
                Variable originalPDOElement = originalPDOElemList.get(elementIndex);
                Variable reversePDOElement = reversePDOElemList.get(elementIndex);
                compareResult = comparePDOElement(originalPDOElement, reversePDOElement);
            }
        } else {
            throw new SafetyLoopException("Number of PDO Elements does not match");
        }

        return compareResult;
    }

    /**
     * This method compare the names and data types of PDO elements of original PDO and reverse PDO.
     * 
     * @param originalPDOElement original PDO Element
     * @param reversePDOElement  reverse PDO Element
     * @return boolean
     * @throws SafetyLoopException
     */
    private boolean comparePDOElement(Variable originalPDOElement, Variable reversePDOElement) throws SafetyLoopException {

        String originalPDOElementName = originalPDOElement.getName();
        String reversePDOElementName = reversePDOElement.getName();
        // The original element name must be non-null, or equals throws a NullPointerException. A
        // null reverse name counts as a mismatch.
        if (!originalPDOElementName.equals(reversePDOElementName)) {
            throw new SafetyLoopException("PDO Element names do not match");
        }

        // Names are checked before data types, so an element with both a wrong name and a wrong
        // type reports only the name.
        DataType orginalPDOElementType = originalPDOElement.getDataType();
        DataType reversePDOElementType = reversePDOElement.getDataType();
        // The original data type must be non-null, or equals throws a NullPointerException.
        if (!orginalPDOElementType.equals(reversePDOElementType)) {
            throw new SafetyLoopException("PDO Element data types do not match");
        }

        return true;
    }
}
