package com.dravera.pne.ui.parts.mappingeditor;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.logic.rules.MappingRules;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.WrapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ContextInformation;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.graphics.Image;

public class CompletionProcessor implements IContentAssistProcessor {

	private static final String DOT_SPLIT_PATTERN = "\\."; //$NON-NLS-1$
	private final Image NETWORK_IMG = ImageManager.INSTANCE.getImage("icons/network.png", getClass()); //$NON-NLS-1$
	private final Image CHECK_IMG = ImageManager.INSTANCE.getImage("icons/check.png", getClass()); //$NON-NLS-1$

	private AMappingVariablesPart _mappingPart;
	private AMappingVariablesPart _otherMappingPart;
	private final Logger _logger = LogManager.getLogger(CompletionProcessor.class);

	public CompletionProcessor(AMappingVariablesPart mappingVariablePart, 
			AMappingVariablesPart otherMappingPart) {
		_mappingPart = mappingVariablePart;
		_otherMappingPart = otherMappingPart;
	}

	private final IContextInformation[] NO_CONTEXTS = new IContextInformation[0];
	private ICompletionProposal[] NO_COMPLETIONS = new ICompletionProposal[0];

	@Override
	public ICompletionProposal[] computeCompletionProposals(
			ITextViewer viewer, int offset){
		
		try {
			
			IDocument document = viewer.getDocument();
			List<ICompletionProposal> result = new ArrayList<>();
			
			int comboIndex = _mappingPart.getProjectCombo().getSelectionIndex();

			// Getting last word from document
			String lastWordPrefix = lastWord(document, offset, comboIndex);
			String [] split = getSplit(document);
			int numberOfDots = getNumberOfDots(document);
			Variable var = getVar();
					
			// If Document is starting with dot - return no completion proposals
			if(document.get().startsWith(".")) { //$NON-NLS-1$
				return NO_COMPLETIONS;
			}
			
			// The tree filter follows the same prefix that the proposals use.
			_mappingPart._textFilter.setPattern(lastWordPrefix);
			
			// EngToolProjectProject is selected in 'Combo'
			if (comboIndex == 1) {
				
				// '0' dots, engToolProject list is offered in completion proposal
				if(numberOfDots == 0) {
					engToolProjectListUpdateCompletion(result, lastWordPrefix, offset);
				}
				
				// '1' dot, deviceList is offered in completion proposal
				// split[0] has to be a engToolProject name
				else if(numberOfDots == 1) {
					String engToolProjectName = split[0];
					EngToolProject engToolProject = getEngToolProject(engToolProjectName);
					deviceListUpdateCompletion(engToolProject, result, lastWordPrefix, offset);
				}
				
				// '>1' dots, Variable list is offered in completion proposal
				// split[0] has to be a engToolProject and split[1] has to be a existing device
				// if document ends with '..', also return no completion proposal
				else if (numberOfDots > 1 && !document.get().endsWith("..")){ //$NON-NLS-1$
					
					String engToolProjectName = split[0];
					EngToolProject engToolProject = getEngToolProject(engToolProjectName);
					String deviceName = split[1];
					Device device = getDevice(engToolProject, deviceName);
					
					variableListUpdateCompletion(engToolProject, device, lastWordPrefix, result, offset, var);
				}
			}
			
			// A single engToolProject is selected in 'Combo'
			else if (comboIndex > 1) {
				// get engToolProject from the combo selection
				EngToolProject engToolProject = ((EngToolProject) ((ComboViewer) _mappingPart.getProjectCombo().getData()).getElementAt(comboIndex));
				
				// '0' dots, device list is offered in completion proposal
				// split[0] has to be a device from engToolProject
				if (numberOfDots == 0) {
					deviceListUpdateCompletion(engToolProject, result, lastWordPrefix, offset);
				}
				
				// '1' dot, Variable list is offered in completion proposal
				// split[0] has to be a device from engToolProject
				else if (numberOfDots == 1) {
					String deviceName = split[0];
					Device device = getDevice(engToolProject, deviceName);
					
					variableListUpdateCompletion(engToolProject, device, lastWordPrefix, result, offset, var);
				}
			}
			
			ICompletionProposal[] array = result.toArray(new ICompletionProposal[result.size()]);
			return array;
		} 
		catch (Exception execption) {
			_logger.error(execption.getMessage(), execption);
			return NO_COMPLETIONS;
		}
	}

	/**
	 * Gets the split
	 *
	 * @param document
	 * @return the split
	 */
	private String[] getSplit(IDocument document) {
		String [] split = null;
		String identifier = document.get();
		// Placeholder text counts as an empty identifier, which still splits to one empty segment.
		if(identifier.equals(Messages.MappingEditor_InputOutputSourceViewer_Placeholder)) {
			identifier = ""; //$NON-NLS-1$
		}
		split = identifier.split(DOT_SPLIT_PATTERN);
		return split;
	}
	
	/**
	 * Gets the var from the oppsite MappingPart
	 *
	 * @return the var
	 */
	private Variable getVar() {
		// The variable named in the opposite part decides the compatibility icons. It may be null
		// when that text names no variable.
		return _otherMappingPart.getFilterVariablesHandler().getVariable(_otherMappingPart._autoCompleteFilterViewer.getDocument().get());
	}

	/**
	 * Adds the engToolProject to completionProposal, subtracts the given lastWordPrefix
	 *
	 * @param result         the result
	 * @param lastWordPrefix the last word prefix
	 * @param offset         the offset
	 */
	private void engToolProjectListUpdateCompletion(List<ICompletionProposal> result, String lastWordPrefix, int offset) {
		
		List<EngToolProject> engToolProjectList = getEngToolProjectList();
		// A TreeSet sorts the names and drops duplicates, so each name is proposed once.
		TreeSet<String> engToolProjectNames = new TreeSet<String>();
		for (EngToolProject engToolProject : engToolProjectList) {
			engToolProjectNames.add(engToolProject.getName());
		}
		for(String engToolProjNames : engToolProjectNames) {
			if (engToolProjNames.startsWith(lastWordPrefix)) {
				updateCompletionProposal(result, engToolProjNames, lastWordPrefix, offset, null);
			}
		}
	}

	/**
	 * Device list update completion
	 *
	 * @param engToolProject
	 * @param result
	 * @param lastWordPrefix
	 * @param offset
	 */
	private void deviceListUpdateCompletion(EngToolProject engToolProject,
			List<ICompletionProposal> result,
			String lastWordPrefix, int offset) {
		
		if(engToolProject == null) {
			return;
		}
		List<Device> deviceList = getEngToolDeviceList(engToolProject);
		TreeSet<String> deviceNameTreeSet = new TreeSet<String>();
		for (Device device : deviceList) {
			deviceNameTreeSet.add(device.getName());
		}
		for(String deviceName : deviceNameTreeSet) {
			if (deviceName.startsWith(lastWordPrefix)) {
				updateCompletionProposal(result, deviceName, lastWordPrefix, offset, null);
			}
		}
	}

	/**
	 * Variable list update completion
	 *
	 * @param engToolProject
	 * @param device
	 * @param lastWordPrefix
	 * @param result
	 * @param offset
	 */
	private void variableListUpdateCompletion(EngToolProject engToolProject,
			Device device, String lastWordPrefix,
			List<ICompletionProposal> result, int offset, Variable var) {
		
		if(engToolProject == null || device == null) {
			return;
		}
		boolean isInput = _mappingPart.getDataDirection() == DataDirection.INPUT;
		List<Variable> variableList = getDeviceVariables(engToolProject, device);
		for (Variable variable : variableList) {
			
			if (variable.getName().startsWith(lastWordPrefix)) {
				
				String additionalInfo = ResourceStringFormatter.formatResource(
						Messages.MappingEditor_VariableMapping_Assist_VariableCanBeMapped, variable.getName(), variable.getDataType().toString());
				
				Image image = CHECK_IMG;
				
				// Checks are applied in order and later ones overwrite image and text.
				// Already-mapped state wins over the size check, and the size check wins over the
				// type check.
				if(var != null && !MappingRules.isSameDataType(variable, var)) {
					
					if(MappingRules.isRelatedDataType(variable, var)) {					
						if(MappingRules.isStOutputFsInput(variable, var)) {
							image = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
							if(isInput) {
								additionalInfo = ResourceStringFormatter.formatResource(
										Messages.MappingEditor_VariableMapping_Assist_CannotMapVariables_StOutputToFsInput, var.getName(), variable.getName());
							} else {
								additionalInfo = ResourceStringFormatter.formatResource(
										Messages.MappingEditor_VariableMapping_Assist_CannotMapVariables_StOutputToFsInput, variable.getName() , var.getName());
							}
						}
						else {
							image = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_WARNING);
							additionalInfo = ResourceStringFormatter.formatResource(
									Messages.MappingEditor_VariableMapping_Assist_VariableCanBeMapped, variable.getName(), variable.getDataType().toString());
						}
						
						if(var.getSize() != variable.getSize()) {
							image = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
							additionalInfo = ResourceStringFormatter.formatResource(
									Messages.MappingEditor_VariableMapping_Assist_Array_Size_Not_Same, variable.getName(), variable.getName());
						}
					} 
					else {
						image = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
						additionalInfo = ResourceStringFormatter.formatResource(
								Messages.MappingEditor_VariableMapping_Assist_CannotMapVariables, var.getName(), var.getDataType().toString(),
								variable.getName(), variable.getDataType().toString());
					}
				}
				else if(var != null) {
					if(var.getSize() != variable.getSize()) {
						image = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
						additionalInfo = ResourceStringFormatter.formatResource(
								Messages.MappingEditor_VariableMapping_Assist_Array_Size_Not_Same, variable.getName(), variable.getName());
					}
				}
				
				// An input that already appears as a key in the mapped variables is flagged as an
				// error. An output that appears as a value is only marked with the network icon,
				// since outputs may be mapped more than once.
				if(isInput && _mappingPart.getMappingEditorModel().getMappedVariables().get(variable) != null) {
					image = JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR);
					additionalInfo = ResourceStringFormatter.formatResource(
							Messages.MappingEditor_VariableMapping_Assist_InputAlreadyMapped, variable.getName(), variable.getDataType().toString());
				}
				
				if(!isInput && _mappingPart.getMappingEditorModel().getMappedVariables().containsValue(variable)) {
					image = NETWORK_IMG;
					additionalInfo = ResourceStringFormatter.formatResource(
							Messages.MappingEditor_VariableMapping_Assist_OutputAlreadyMapped, variable.getName(), variable.getDataType().toString());
				}
				
				// The info text is wrapped at 50 characters for the popup.
				updateCompletionProposal(result, variable.getName(), WrapUtils.wrap(additionalInfo, 50, null, true), lastWordPrefix, offset, image);
			}
		}

	}

	/**
	 * Gets the number of dots
	 *
	 * @param document
	 * @return the number of dots
	 */
	private int getNumberOfDots(IDocument document) {
		int count = 0;
		String identifier = document.get();
		// Counts every dot, including consecutive ones, so ".." counts as 2.
		for (int i = 0; i < identifier.length(); i++) {
		    if (identifier.charAt(i) == '.') {
		        count++;
		    }
		}
		return count;
	}

	/**
	 * Updates completionProposal
	 *
	 * @param result         the result
	 * @param key            the key
	 * @param prefix         the prefix
	 * @param offset         the offset
	 * @param image          the image
	 */
	private void updateCompletionProposal(List<ICompletionProposal> result, String key, String prefix, int offset, Image image) {
		updateCompletionProposal(result, key, null, prefix, offset, image);
	}

	/**
	 * Updates completionProposal
	 *
	 * @param result         the result
	 * @param key            the key
	 * @param additionalInfo the additional info
	 * @param prefix         the prefix
	 * @param offset         the offset
	 * @param image          the image
	 */
	private void updateCompletionProposal(List<ICompletionProposal> result, String key,
			String additionalInfo,  String prefix, int offset, Image image) {
		

		IContextInformation info = new ContextInformation(key, "XXX"); //$NON-NLS-1$
		// Proposes only the part of the key after the typed prefix. Key "Device1" with prefix
		// "Dev" inserts "ice1" at the offset and replaces nothing.
		String replacementString = key.substring(prefix.length(), key.length());
		// For the same example the cursor goes to 7 - 3 = 4, which is the end of the
		// inserted text.
		int cursorPosition = key.length() - prefix.length();

		result.add(new CompletionProposal(replacementString, offset, 0, cursorPosition ,
				image, key, info, additionalInfo));
	}

	/**
	 * Last word.
	 *
	 * @param doc    the document
	 * @param offset the offset
	 * @param index  the selection index of the project combo
	 * @return the string
	 */
	private String lastWord(IDocument doc, int offset, int index) {
				
		String lastWord = ""; //$NON-NLS-1$
		String identifier = doc.get();
		if(identifier.equals(Messages.MappingEditor_InputOutputSourceViewer_Placeholder)) {
			return lastWord;
		}
		
		String[] split = identifier.split(DOT_SPLIT_PATTERN);
		
		// Sets how many dot-separated segments come before the word being completed. With all
		// projects selected (index 1) that is project and device, so 2. With a single project
		// (index > 1) it is the device only, so 1.
		int lastDotIndex = 0;
		if(index == 1) {
			lastDotIndex = 2;
		} else if(index > 1) {
			lastDotIndex = 1;
		}

		// String.split drops trailing empty strings, so "a." gives ["a"], and "." or "" can give
		// an empty array. This branch treats a trailing dot before the last segment as "nothing
		// typed yet".
		if(split.length == 0 || (split.length < lastDotIndex+1 && identifier.endsWith("."))) { //$NON-NLS-1$
			if(getNumberOfDots(doc) > lastDotIndex) {
				return identifier;
			}
			return lastWord;
		}
		
		// When there are more segments than expected, the tail is joined back with dots. With
		// index 1, "P.D.x.y" gives "x.y", and a trailing dot is kept.
		if(split.length > (lastDotIndex + 1)) {

			StringBuilder sub = new StringBuilder();
			for (int i = lastDotIndex ; i < split.length ; i++) {
				
				sub.append(split[i]);
				if(i+1 < (split.length)) {
					sub.append("."); //$NON-NLS-1$
				}
			}
			
			if (identifier.endsWith(".")) { //$NON-NLS-1$
				sub.append("."); //$NON-NLS-1$
			}
			
			lastWord = sub.toString();
		}
		else {
			lastWord = split[split.length - 1];
			if (identifier.endsWith(".")) { //$NON-NLS-1$
				lastWord = new StringBuilder(lastWord).append(".").toString(); //$NON-NLS-1$
			}
		}
		
		return lastWord;
	}

	@Override
	public IContextInformation[] computeContextInformation(ITextViewer viewer,
			int offset) {
		return NO_CONTEXTS;
	}

	@Override
	public char[] getCompletionProposalAutoActivationCharacters() {
		return _mappingPart.getParent()._activationCharacters;
	}

	@Override
	public char[] getContextInformationAutoActivationCharacters() {
		return null;
	}

	@Override
	public String getErrorMessage() {
		return null;
	}

	@Override
	public IContextInformationValidator getContextInformationValidator() {
		return null;
	}

	/**
	 * Gets the engToolProject
	 *
	 * @param engToolProjectName
	 * @return the project
	 */
	private EngToolProject getEngToolProject(String engToolProjectName) {
		for(EngToolProject engToolProject : _mappingPart.getMappingEditorModel().getVariableMap().keySet()) {
			if(engToolProject.getName().equals(engToolProjectName)) {
				return engToolProject;
			}
		}
		return null;
	}

	/**
	 * Gets the device
	 *
	 * @param engtoolProject
	 * @param deviceName
	 * @return the device
	 */
	private Device getDevice(EngToolProject engtoolProject, String deviceName) {
		if (engtoolProject == null) {
			return null;
		}
		// Throws NullPointerException if the project has no entry in the variable map. The
		// caller's catch turns this into an empty result.
		for(Device device : _mappingPart.getMappingEditorModel().getVariableMap().get(engtoolProject).keySet()) {
			if(device.getName().equals(deviceName)) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Gets the engToolProject list
	 *
	 * @return the engToolProject list
	 */
	private List<EngToolProject> getEngToolProjectList() {
		List<EngToolProject> projectList = new ArrayList<EngToolProject>();
		projectList.addAll(_mappingPart.getMappingEditorModel().getVariableMap().keySet());
		
		return projectList;
	}
	
	/**
	 * Gets the device list
	 *
	 * @param engToolProject
	 * @return the device list
	 */
	private List<Device> getEngToolDeviceList( EngToolProject engToolProject) {
		return engToolProject.getDeviceList();
	}
	
	/**
	 * Gets the device variables
	 *
	 * @param engToolProject
	 * @param device
	 * @return the device variables
	 */
	private List<Variable> getDeviceVariables( EngToolProject engToolProject, Device device) {
		List<Variable> variableList = new ArrayList<Variable>();
		// The variables are copied into a new list, so the returned list does not change the
		// model's list.
		variableList.addAll(_mappingPart.getMappingEditorModel().getVariableMap().get(engToolProject).get(device).get(_mappingPart.getDataDirection()));
		
		return variableList;
	}
}
