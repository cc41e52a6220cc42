/*
 * Supplies the text, icons and background colours for each column of a mapping variable tree, for
 * two kinds of element: VariableTreeDetail rows for whole variables and VariableElement rows for
 * array elements. Column texts come from the variable's user namespace, its 1-based row number,
 * its owning Device and its data type. Column 3 text is shortened in the middle whenever it would
 * not fit the tree's current column 3 width. The background depends on whether the variable
 * appears as a key or a value in the owning part's mapping map, and each colour worked out is also
 * handed back to that part through setOutputColor.
 */
package com.dravera.pne.ui.parts.mappingeditor;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.pne.logic.arrays.VariableElement;

import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider is responsible for setting the different texts, images and 
 * colors for the different columns of the variable mapping tables.
 */
public class MappingEditorTreeLabelProvider extends LabelProvider implements ITableLabelProvider, ITableColorProvider {

    /**
     * Assumed pixel width of one character of namespace text. Dividing the column 3 width by it
     * gives how many characters fit, and multiplying a text length by it gives the width that text
     * needs.
     */
    protected static final double TEXT_LENGTH_TO_COLUMN_WIDTH_MULTIPLER = 6.81;

    /**
     * The part this provider draws for. It supplies the mapping map used for colouring and the
     * tree viewer whose column 3 width drives truncation, and it receives each background colour
     * computed here.
     */
    private AMappingVariablesPart _sourceOrSinkPart;

    /**
     * Constructor
     * 
     * @param sourceOrSinkPart the mapping variables part from where the
     *                         LabelProvider is called.
     */
    public MappingEditorTreeLabelProvider(AMappingVariablesPart sourceOrSinkPart) {
        _sourceOrSinkPart = sourceOrSinkPart;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getText(Object element) {
        // Variable rows show the user namespace, array element rows show their own name, and any
        // other element gets an empty label.
        if (element instanceof VariableTreeDetail) {
            VariableTreeDetail vtd = (VariableTreeDetail) element;
            return vtd.getVariable().getUserNamespace();
        }
        if(element instanceof VariableElement) {
            VariableElement varElem = (VariableElement) element;
            return varElem.getName();
        }
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Image getColumnImage(Object element, int columnIndex) {
        // column index 1 refers to the column on which the error or warning icon is set if 
        // a variable has an error or a warning
        if (columnIndex == 1 && element instanceof VariableTreeDetail) {
            // getImage casts to VariableTreeDetail without checking, so this type check has to
            // stay in front of the call.
            return getImage(element);
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Image getImage(Object element) {
        VariableTreeDetail detail = (VariableTreeDetail) element;

        // An error takes priority over a warning, so a row with both messages shows only the error
        // icon. A row with neither message falls back to the base provider's image.
        if (!detail.getErrorMessage().isEmpty()) {
            return JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
        } else if (!detail.getWarningMessage().isEmpty()) {
            return JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_WARNING);
        }
        return super.getImage(element);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getColumnText(Object element, int columnIndex) {
        String displayText = "";
        if(element instanceof VariableTreeDetail) {
            VariableTreeDetail vtd = (VariableTreeDetail) element;
            switch (columnIndex) {
            case 0:
                // nothing to display within checkbox column
                displayText = "";
                break;
            case 1:
                // Row indices are zero-based, so row 0 is labelled "1".
                displayText = String.valueOf(vtd.getRowIndex() + 1);
                break;
            case 2:
                VariableTreeDetail detail = (VariableTreeDetail) element;
                Variable var = detail.getVariable();
                // The device name is taken from the variable's EMF container, so a variable that
                // is not contained in a Device leaves this column empty.
                EObject container = var.eContainer();
                if (container != null && container instanceof Device) {
                    Device device = (Device) container;
                    displayText = device.getName();
                }
                break;
            case 3:
                // Column 3 is the only column whose text depends on the current column width, so
                // it is worked out again on every label request.
                displayText = updateUserNamespaceTextToFitColumnWidth(vtd);
                break;
            case 4:
                displayText = vtd.getVariable().getDataType().toString();
                break;
            default:
                break;
            }
        } else if(element instanceof VariableElement) {
            VariableElement varElem = (VariableElement) element;
            // Array element rows fill only column 3, and every other column stays empty.
            switch (columnIndex) {
            case 3:
                displayText = updateVarNameTextToFitColumnWidth(varElem);
                break;
            default:
                break;
            }
        }
        return displayText;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Color getForeground(Object element, int columnIndex) {
        // not needed
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Color getBackground(Object element, int columnIndex) {
        // White is the default, and it also applies to any element that is neither a
        // VariableTreeDetail nor a VariableElement. Such elements do not update the part's output
        // colour.
        Color outputColor = MappingEditorConsts.ROW_COLOR_WHITE;
        if (element instanceof VariableTreeDetail) {
            VariableTreeDetail detail = (VariableTreeDetail) element;

            Variable var = detail.getVariable();
            Map<Variable, Variable> mappedVariables = _sourceOrSinkPart.getMappingVariables();
            // A variable counts as mapped whether it sits on the key side or the value side of the
            // mapping map, so both tables colour the same pair. INPUT variables get red, and every
            // other direction gets green.
            if (mappedVariables.containsKey(var) || mappedVariables.containsValue(var)) {

                outputColor = var.getDataDirection() == DataDirection.INPUT
                        ? MappingEditorConsts.INPUT_MAPPED_COLOR_RED
                        : MappingEditorConsts.OUTPUT_MAPPED_COLOR_GREEN;
            } else {
                // Unmapped rows alternate by their zero-based index: rows 0, 2 and 4 are grey, and
                // rows 1, 3 and 5 are white.
                if (detail.getRowIndex() % 2 == 0) {
                    outputColor = MappingEditorConsts.ODD_ROW_COLOR_GREY;
                } else {
                    outputColor = MappingEditorConsts.ROW_COLOR_WHITE;
                }
            }
            _sourceOrSinkPart.setOutputColor(outputColor);
        }
        if(element instanceof VariableElement) {
            VariableElement varElem = (VariableElement) element;
            Variable var = varElem.getVariable();
            Map<Variable, Variable> mappedVariables = _sourceOrSinkPart.getMappingVariables();
            // Array elements are coloured by the mapping state of their parent Variable. Unlike
            // variable rows they get no alternating grey, so an unmapped element stays white.
            if (mappedVariables.containsKey(var) || mappedVariables.containsValue(var)) {

                outputColor = var.getDataDirection() == DataDirection.INPUT
                        ? MappingEditorConsts.INPUT_MAPPED_COLOR_RED
                        : MappingEditorConsts.OUTPUT_MAPPED_COLOR_GREEN;
            }
            _sourceOrSinkPart.setOutputColor(outputColor);
        }
        return outputColor;
    }

    /**
     * Cuts the user namespace text to fit within the width of tree column 3. The middle
     * of the text is replaced by "..." and the array range "(0..size)" is appended.
     *
     * @param element - the VariableTreeDetail Object for which the text is to be cut
     *
     * @return the cut text
     *
     */
    private String updateUserNamespaceTextToFitColumnWidth(Object element) {
        VariableTreeDetail detail = (VariableTreeDetail) element;
        Variable var = detail.getVariable();

        StringBuffer userNameSpacestrBuff = new StringBuffer();
        int userNamespaceTextLength = var.getUserNamespace().length();

        double treeViewerColumn_3_Width = _sourceOrSinkPart.getTreeViewer().getTree().getColumn(3).getWidth();

        // Example: a column width of 100 and a 30-character namespace give 100 / 6.81 = 14
        // characters that fit, so charsToRemove = 14 - 30 = -16. Because 100 is below 30 * 6.81 =
        // 204.3, the text is cut: deductHead = 8, head = 15 - 8 - 3 = 4 and tail = 15 + 8 + 3 =
        // 26. The result is the first 4 characters, "...", the last 4 characters and, when the
        // size is above zero, the range suffix.
        int textCharsForColumnWidth = (int) (treeViewerColumn_3_Width / TEXT_LENGTH_TO_COLUMN_WIDTH_MULTIPLER);

        int charsToRemove = textCharsForColumnWidth - userNamespaceTextLength;

        userNameSpacestrBuff.append(var.getUserNamespace());

        StringBuffer headStringBuff = new StringBuffer();
        StringBuffer tailStringBuff = new StringBuffer();
        if (treeViewerColumn_3_Width < ((userNamespaceTextLength) * TEXT_LENGTH_TO_COLUMN_WIDTH_MULTIPLER)) {

            // charsToRemove is negative when the text is too long, so its absolute half gives how
            // many characters to drop on each side of the middle.
            int deductHead = Math.abs(charsToRemove / 2);
            if (deductHead >= userNameSpacestrBuff.length()) {
                headStringBuff.append("...");
            } else {
                // head is the end index of the kept prefix. If it comes out at zero or below, this
                // side adds neither a prefix nor an ellipsis.
                int head = (userNamespaceTextLength / 2) - deductHead - 3;
                if (head > 0 && head < userNamespaceTextLength) {
                    headStringBuff.append(userNameSpacestrBuff.substring(0, head));
                    headStringBuff.append("...");
                } else {
                    headStringBuff.append("");
                }
            }

            int deductTail = Math.abs(charsToRemove / 2);
            if (deductTail >= userNameSpacestrBuff.length()) {
                tailStringBuff.append("...");
            } else {
                // tail is the start index of the kept suffix, measured outward from the middle. If
                // it reaches the text length, nothing from the end is kept.
                int tail = (userNamespaceTextLength / 2) + deductTail + 3;
                if ((tail > 0) && (tail < userNamespaceTextLength)) {
                    tailStringBuff.append(userNameSpacestrBuff.substring(tail));
                } else {
                    tailStringBuff.append("");
                }
            }

            // In the shortened form, the "(0..size)" suffix is added only for a positive size, and
            // it is not counted against the column width.
            if (var.getSize() > 0) {
                tailStringBuff.append("(0.." + var.getSize() + ")");
            }

            return headStringBuff.toString() + tailStringBuff.toString();
        }
        // Text that fits is returned whole, with the range suffix appended for every size,
        // including zero.
        return var.getUserNamespace() + "(0.." + var.getSize() + ")";
    }
    
    /**
     * Cuts the name of an array element to fit within the width of tree column 3,
     * replacing the middle of the text by "...".
     */
    private String updateVarNameTextToFitColumnWidth(Object element) {
        // Element names use a smaller width per character than namespaces, so more characters of
        // an element name fit into the same column width.
        double TEXT_LENGTH_TO_COLUMN_WIDTH_MULTIPLER_VAR = 6.11;
        VariableElement detail = (VariableElement) element;
        String varName = detail.getName();

        StringBuffer userNameSpacestrBuff = new StringBuffer();
        int userNamespaceTextLength = varName.length();

        double treeViewerColumn_3_Width = _sourceOrSinkPart.getTreeViewer().getTree().getColumn(3).getWidth();

        int textCharsForColumnWidth = (int) (treeViewerColumn_3_Width / TEXT_LENGTH_TO_COLUMN_WIDTH_MULTIPLER_VAR);

        int charsToRemove = textCharsForColumnWidth - userNamespaceTextLength;

        userNameSpacestrBuff.append(varName);

        StringBuffer headStringBuff = new StringBuffer();
        StringBuffer tailStringBuff = new StringBuffer();
        // The same middle-cut rule as for namespaces applies here, but no range suffix is appended
        // in either branch.
        if (treeViewerColumn_3_Width < ((userNamespaceTextLength) * TEXT_LENGTH_TO_COLUMN_WIDTH_MULTIPLER_VAR)) {

            int deductHead = Math.abs(charsToRemove / 2);
            if (deductHead >= userNameSpacestrBuff.length()) {
                headStringBuff.append("...");
            } else {
                int head = (userNamespaceTextLength / 2) - deductHead - 3;
                if (head > 0 && head < userNamespaceTextLength) {
                    headStringBuff.append(userNameSpacestrBuff.substring(0, head));
                    headStringBuff.append("...");
                } else {
                    headStringBuff.append("");
                }
            }

            int deductTail = Math.abs(charsToRemove / 2);
            if (deductTail >= userNameSpacestrBuff.length()) {
                tailStringBuff.append("...");
            } else {
                int tail = (userNamespaceTextLength / 2) + deductTail + 3;
                if ((tail > 0) && (tail < userNamespaceTextLength)) {
                    tailStringBuff.append(userNameSpacestrBuff.substring(tail));
                } else {
                    tailStringBuff.append("");
                }
            }

            return headStringBuff.toString() + tailStringBuff.toString();
        }
        return varName;
    }

}
