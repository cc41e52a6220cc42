package com.dravera.pne.ui.handlers;

import com.dravera.pne.ui.parts.MappingDataPart;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Display;

/**
 * This class implements the paste mapping command. The paste is only performed
 * in the mapping data part.
 */
public class PasteMappingHandler extends CopyHandler
{


	/**
	 * This method returns true if the clipboard contains text and, for the
	 * mapping data part, the maximum number of devices is not exceeded.
	 */
	@Override
	@CanExecute
	public boolean canExecute(MPart part)
	{
		boolean hasDataToPaste = false;
		// A new clipboard is created on every enablement check and is disposed once its contents are read.
		Clipboard clipboard = new Clipboard(Display.getCurrent());
		TextTransfer textTransfer = TextTransfer.getInstance();
		String textData;
		try
		{
			textData = (String) clipboard.getContents(textTransfer);
		}
		finally
		{
			clipboard.dispose();
		}
		if (textData == null)
		{
			return false;
		}
		hasDataToPaste = !textData.isEmpty();
		boolean hasExceededMaxDevices = false;

		// The device limit is checked only for the mapping data part. Elsewhere, any non-empty
		// clipboard text enables paste.
		if (part.getElementId().equals("com.dravera.pne.part.mappingdata"))
		{
			Object e4Part = part.getObject();
			if (e4Part instanceof MappingDataPart)
			{
				hasExceededMaxDevices = ((MappingDataPart) e4Part).hasExceededMaxDevices();
			}
		}

		if (!(hasDataToPaste && !hasExceededMaxDevices))
		{
			return false;
		}

		return true;
	}

 
	/** Method to execute PasteMapping action. */
	@Override
	@Execute
	public void execute(MPart part)
	{
		// Paste only acts on the mapping data part whose object is a MappingDataPart; on any other
		// part the command does nothing.
		if (part.getElementId().equals("com.dravera.pne.part.mappingdata"))
		{
			Object e4Part = part.getObject();
			if (e4Part instanceof MappingDataPart)
			{
				((MappingDataPart) e4Part).doExecutePasteMappings();
			}
		}
	}
}
