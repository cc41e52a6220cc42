package com.dravera.pne.ui.parts.mappingeditor;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;

/**
 * The {@link SourceViewerConfiguration} used by the Input and Output Tree to filter for variable names.
 */
public class VariableSourceViewerConfiguration extends SourceViewerConfiguration {

    private final AMappingVariablesPart _mappingPart;
    private final AMappingVariablesPart _otherMappingPart;

    public VariableSourceViewerConfiguration(AMappingVariablesPart part, AMappingVariablesPart otherMappingPart) {
        _mappingPart = part;
        _otherMappingPart = otherMappingPart;
    }
    
    
    /**
     * Created on the first request and reused, so every later call returns the same assistant and
     * processor.
     */
    ContentAssistant ca;
    
    @Override
    public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
       
      // create the content assistant with the completion processor
      if (ca == null) {
        ca = new ContentAssistant();
        IContentAssistProcessor cap = new CompletionProcessor(_mappingPart, _otherMappingPart);
        ca.setContentAssistProcessor(cap, IDocument.DEFAULT_CONTENT_TYPE);
        ca.setInformationControlCreator(getInformationControlCreator(sourceViewer));
        ca.enableAutoActivation(true);
        // Suggestions pop up 200 ms after typing.
        ca.setAutoActivationDelay(200); // default 500
        ca.setShowEmptyList(true);
        
        // Auto insert completes at once when only one suggestion remains.
        ca.enableAutoInsert(true); // enable only if the CompletionProcessor do not use chars for activation which cant be part of names
      }
      return ca;
    }
}
