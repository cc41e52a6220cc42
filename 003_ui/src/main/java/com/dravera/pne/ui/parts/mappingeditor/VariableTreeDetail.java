package com.dravera.pne.ui.parts.mappingeditor;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.pne.logic.arrays.VariableElement;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds necessary information for variables displayed in the mapping editor tables.
 */
public class VariableTreeDetail {

    /**
     * Zero-based; its parity picks the stripe colour and it is shown counting from 1.
     */
    private int rowIndex;

    private Variable variable;

    /**
     * Starts empty; an empty message means no error icon, so null would break getImage.
     */
    private String errorMessage;

    private boolean isSelected;

    /**
     * Starts empty; an empty message means no warning icon, so null would break getImage.
     */
    private String warningMessage;
    
    private List<VariableElement> elements = new ArrayList<>();

    /**
     * Constructor
     * 
     * @param rowIndex the row index in the table
     * @param variable the variable containing data to be displayed in the row
     */
    public VariableTreeDetail(int rowIndex, Variable variable) {
        this.variable = variable;
        this.errorMessage = "";
        this.warningMessage = "";
        this.rowIndex = rowIndex;
        this.isSelected = false;
    }

    /**
     * @return the variable
     */
    public Variable getVariable() {
        return variable;
    }

    /**
     * @param variable the variable to set
     */
    public void setVariable(Variable variable) {
        this.variable = variable;
    }

    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * @param errorMessage the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * @param warningMessage the warningMessage to set
     */
    public void setWarningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
    }

    /**
     * @return the warningMessage
     */
    public String getWarningMessage() {
        return this.warningMessage;
    }

    /**
     * @param rowIndex the rowIndex to set
     */
    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    /**
     * @return the rowIndex
     */
    public int getRowIndex() {
        return this.rowIndex;
    }

    /**
     * @return the isSelected
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * @param isSelected the isSelected to set
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    
    public void addVariableElements(List<VariableElement> elements) {
        // Replaces the list with the one passed in rather than adding to it.
        this.elements = elements;
    }
    
    public List<VariableElement> getVariableElements(){
        return elements;
    }

}
