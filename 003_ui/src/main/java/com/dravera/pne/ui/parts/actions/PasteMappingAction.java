/*
 * Action that pastes mappings through MappingDataPart when the system clipboard holds text. The
 * enablement check reads the clipboard every time it is asked, and it also refuses while the
 * part's device limit is exceeded.
 */
package com.dravera.pne.ui.parts.actions;

import com.dravera.common.projectmanager.ui.util.ImageManager;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.MappingDataPart;

import javax.inject.Inject;

import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Display;

public class PasteMappingAction extends Action{
	@Inject 
	ESelectionService selectionService;
	private MappingDataPart mappingDataPart;
	
	public PasteMappingAction(MappingDataPart mappingDataPart) {
		super(Messages.MappingDataView_PasteMappingActionName);
		this.mappingDataPart = mappingDataPart;
	}
	
	@Override
	public boolean isEnabled(){
		// super.isEnabled() returns the flag set through setEnabled, so an action disabled that
		// way stays disabled without the clipboard being read.
		boolean isEnabled = super.isEnabled();
		if (isEnabled) {
			// A new Clipboard is opened on the current display and disposed right after the read,
			// so the native handle does not outlive the check.
			Clipboard clipboard = new Clipboard(Display.getCurrent());
			TextTransfer textTransfer = TextTransfer.getInstance();
			String textData = (String)clipboard.getContents(textTransfer);
			clipboard.dispose();
			// A null result means the clipboard has no plain text. An empty string or an exceeded
			// device limit also disables the action, and any other text enables it.
			if (textData == null) {
				return false;
			}
			else if (textData.isEmpty() || mappingDataPart.hasExceededMaxDevices()) {
				return false;
			}
			return true;
		}
		return false;
	}
	
	@Override
	public ImageDescriptor getImageDescriptor(){
		return ImageManager.INSTANCE.getImageDescriptor("/icons/paste.gif", getClass()); //$NON-NLS-1$
	}
	
	@Override
	public void run() {
		// paste mappings
		mappingDataPart.doExecutePasteMappings();
	}
}
