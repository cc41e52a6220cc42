/*
 * Copies the selected project mappings to the system clipboard as tab-separated text, one line per
 * mapping, with the output column before the input column. The three public methods choose which
 * columns to write and whether to use full display namespaces or short names from getVarName.
 * Before writing, it empties the editing-domain clipboards of every open project.
 */
package com.dravera.pne.logic.common;

import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;

import java.util.Iterator;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

public class CopyPneMappingUtils {
	/**
	 * Takes the text after the last dot of the user namespace and appends "." plus the equipment
	 * id when one is set, so "a.b.Speed" with id "M1" gives "Speed.M1". A null variable or a
	 * namespace without a dot gives "".
	 */
	private static String getVarName(ProjectVariable var) {
		if (var != null) {
			String userNamespace = var.getUserNamespace();
			int lastPointIndex = userNamespace.lastIndexOf(".");
			if (lastPointIndex != -1) {
				String varName = userNamespace.substring(lastPointIndex + 1, userNamespace.length());
				if (var.getEquipId() != null && !var.getEquipId().isEmpty()) {
					return varName + "." + var.getEquipId();
				}
				return varName;
			}
		}
		return "";
	}

	private static void copyMappings(StructuredSelection selection, boolean copyInput, boolean copyOutput, boolean onlyCopyVarName)  {
		// With no column requested, it returns before any clipboard is touched.
		if (!copyInput && !copyOutput) {
			return;
		}
		ClipboardUtils.clearClipboard();
		Clipboard clipboard = new Clipboard(Display.getCurrent());
		

		// convert the selected mappings to a tab separated string
		if (selection != null) {
			Iterator<?> selectionIT = selection.iterator();
			StringBuilder strBuilder = new StringBuilder();
			while (selectionIT.hasNext()) {
				Object objectSelction = selectionIT.next();
				if (objectSelction instanceof ProjectMapping) {
					ProjectMapping varMap = (ProjectMapping) objectSelction;
					if (copyOutput) {
						String outputVariableFullName = "";
						if(onlyCopyVarName) {
							ProjectVariable oVar = varMap.getOutputProjectVariable();
							outputVariableFullName = getVarName(oVar);
						}
						else {
							outputVariableFullName = ProjectUtils.getDisplayUserNamespace(varMap.getOutputProjectVariable());
						}
						strBuilder.append(outputVariableFullName);
						strBuilder.append("\t");
					}

					if (copyInput) {
						String inputVariableFullName = "";
						if(onlyCopyVarName) {
							ProjectVariable iVar = varMap.getInputProjectVariable();
							inputVariableFullName = getVarName(iVar);
						}
						else {
							inputVariableFullName = ProjectUtils.getDisplayUserNamespace(varMap.getInputProjectVariable());
						}
						strBuilder.append(inputVariableFullName);
						strBuilder.append("\t");
					}
					// Each row ends with a tab and then a newline, so two mappings with both
					// columns give "o1\ti1\t\no2\ti2\t\n".
					strBuilder.append("\n");
				}
			}
			if (strBuilder.length() > 0) {
				// This drops the final newline, and the trim below strips the trailing tab that
				// remains. Trim also removes whitespace at the start of the text.
				strBuilder.deleteCharAt(strBuilder.length() - 1);
			}
			String textData = strBuilder.toString();
			textData = textData.trim();

			TextTransfer textTransfer = TextTransfer.getInstance();
			Transfer[] transfers = new Transfer[] { textTransfer };
			Object[] data = new Object[] { textData };
			// an empty string is rejected by the text transfer
			if (!textData.isEmpty()) {
				clipboard.setContents(data, transfers);
			}

			// release the clipboard resources
			clipboard.dispose();
		}
	}

	public static void copyPneMappings(StructuredSelection selection)  {
		copyMappings(selection, true, true, false);
	}
	
	public static void copyPneMappingInput(StructuredSelection selection)  {
		// Copies only input variables, as short names.
		copyMappings(selection, true, false, true);
	}
	
	public static void copyPneMappingOutput(StructuredSelection selection)  {
		copyMappings(selection, false, true, true);
	}
	
}
