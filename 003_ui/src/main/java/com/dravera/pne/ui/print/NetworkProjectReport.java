/*
 * Builds a PDF report for a network project with a cover page, a general-information page and one
 * mapping table per subproject. The constructor reads the project model once into string fields
 * and detail lists. printReport then lays the pages out in memory with iText. A second pass,
 * printFooter, reopens those bytes and stamps a footer and "X of Y" page numbers onto every page
 * before writing the file. The layout helpers share the open Document, the writer's direct content
 * and lazily created fonts, so they only work between the document's open and close inside
 * printReport.
 */
package com.dravera.pne.ui.print;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.logic.IProject;
import com.dravera.common.projectmanager.logic.util.DateUtil;
import com.dravera.common.projectmanager.logic.util.ResourceStringFormatter;
import com.dravera.pne.logic.CommandStatus;
import com.dravera.pne.logic.rules.MappingValidator;
import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectDevice;
import com.dravera.pne.model.pneproject.ProjectMapping;
import com.dravera.pne.model.pneproject.ProjectVariable;
import com.dravera.pne.model.pneproject.SubProject;
import com.dravera.pne.ui.internal.resources.Messages;
import com.dravera.pne.ui.parts.mappingeditor.comparators.AlphanumComparator;
import com.dravera.pne.ui.pnozmulti.PMNE_UI_Utils;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.workspace.util.WorkspaceSynchronizer;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class NetworkProjectReport {

	/**
	 * Orders mappings by the name of either their input or their output variable, chosen by a
	 * mutable flag. printMappingsTable reuses one instance for both sorts, so the flag must be set
	 * before each stream's terminal operation runs.
	 */
	private class MappingsComparator implements Comparator<ProjectMapping>{

		/**
		 * true sorts by input variable, false by output variable; the default is input.
		 */
		private boolean _isInputVariable = true;	
		private final AlphanumComparator _alphanumComparator = new AlphanumComparator();
		
		
		public void setInputSortType(final boolean isInputVariable)
		{
			_isInputVariable = isInputVariable;
		}
		
		@Override
		public int compare(final ProjectMapping o1, final ProjectMapping o2) {
			// Both mappings are compared on the same end, chosen by the flag.
			if(_isInputVariable) {
				final ProjectVariable inputVar1 = o1.getInputProjectVariable();
				final ProjectVariable inputVar2 = o2.getInputProjectVariable();
				return compare(inputVar1, inputVar2);
			} 
			else {
				final ProjectVariable inputVar1 = o1.getOutputProjectVariable();
				final ProjectVariable inputVar2 = o2.getOutputProjectVariable();
				return compare(inputVar1, inputVar2);
			}
		}
		
		private int compare(final ProjectVariable o1, final ProjectVariable o2)
		{		
			final Variable variable1 = o1.getVariable();
			final Variable variable2 = o2.getVariable();
			
			// If either mapping has no underlying Variable, the pair is reported as equal instead
			// of comparing names.
			if(variable1 == null || variable2 == null)
			{
				return 0;
			}
			// Runs of digits compare by their value, so "I10" sorts after "I9".
			return _alphanumComparator.compare(variable1.getName(), variable2.getName());
		}
	}
	
	/**
	 * Holder for one row of the connections table; both values come from the engineering-tool
	 * Device.
	 */
	private class DeviceDetails{
		String ipAddress;
		String equipId;
	}
	/**
	 * Per-subproject summary filled in getProjectInformation and read by all three table builders;
	 * CRC holds the formatted interface checksum.
	 */
	private class ProjectDetails{
		String name;
		List<DeviceDetails> deviceDetails 	= new ArrayList<DeviceDetails>();
		String CRC;
		String subProjectType;
	}
	
	/**
	 * _document and _writer are recreated by each printReport call, and the print helpers below
	 * rely on them being open.
	 */
	private Document 						_document; 
	/**
	 * Null until printReport assigns it; until then getPageBounds builds an A4 rectangle on each
	 * call.
	 */
	private Rectangle 						_pageBounds				= null;
	private int								_topMargin;
	
	/**
	 * Each font is created on first use from _fontPath and then reused for the rest of the
	 * instance's life.
	 */
	private Font							_coverPageFont			= null;
	private Font							_textFont 				= null;
	private Font							_headerTextFont			= null;
	private Font							_footerTextFont			= null;
	private PdfWriter 						_writer;
	
	private String							_fontName 				= "fonts/arialUnicode.ttf";
	private String 							_fontPath			 	= null;
	private IProject						_project					= null;
	/**
	 * Receives the first-pass PDF; printFooter reads its bytes back to stamp the footers.
	 */
	private ByteArrayOutputStream 			_byteArrayOutputStream;
	
	private static final int 				INITIAL_PAGE_NUM 			= 1;
	/**
	 * Relative widths 2:2:1 give the three-column tables 40%, 40% and 20% of their width.
	 */
	private float[] 		_colWidths 								= {2f,2f,1f};
	
	private String _name;
	private String _author;
	private String _approvedBy;
	private String _creationDate;
	private String _savedDate;
	private String _version;
	private String _totalChecksumOfNetworkProject;
	private String _busMaster;
	private String _comment;
	
	/**
	 * Kept in subproject order sorted by first-device SID; that order drives the projects,
	 * connections and mapping tables.
	 */
	private List<ProjectDetails> _listProjectDetails = new ArrayList<ProjectDetails>();
	/**
	 * Holds only mappings that passed MappingValidator; stays null if the root model object is not
	 * a Project.
	 */
	private List<ProjectMapping> _mappings = null;

	/**
	 * Fixed text lines printed top to bottom in the cover-page address table.
	 */
	private String PILZ_COMPANY_NAME = "Example Automation GmbH";
	private String PILZ_ADDRESS_LINE1 = "Sample Street 1";
	private String PILZ_ADDRESS_LINE2 = "12345 Sampletown";
	private String PILZ_ADDRESS_LINE3 = "Germany";
	private String PILZ_TEL = "Tel: +49 000 0000-0";
	private String PILZ_FAX = "Fax: +49 000 0000-1";
	private String PILZ_EMAIL = "Email: info@company.example";
	private String PILZ_WEB = "Web: www.company.example";
	private String X_OF_Y = "{0} of {1}"; // "X" of "Y" page numbering
	/**
	 * Labels used as the subproject type when a matching file ending in MB1_EXT or MB0_EXT is
	 * found.
	 */
	private String MB1 = "PNOZ m B1";
	private String MB0 = "PNOZ m B0";
	private String MB1_EXT = ".mpnoz2";
	private String MB0_EXT = ".mpnoz";
	

//************************************************************************************************************

	public NetworkProjectReport(final IProject project) throws DocumentException, IOException {
		// Model data is read only here, so a report shows the project as it was when this object
		// was built.
		_project = project;
		getProjectInformation();
		// Must run before any font getter, because the getters pass _fontPath to
		// BaseFont.createFont.
		_fontPath = getFontPath();
	}

//************************************************************************************************************

	private String getSubProjectType(final EngToolExport engToolExport, final String productType, final String subProjectName)
	{
		// Stays the empty string for any tool type other than the two handled below, or when
		// nothing matches.
		String type = "";
		final ToolType toolType = engToolExport.getFileSource().getToolType();
		
		// For this tool type the product type minus its last extension is used, e.g. "ABC.v2"
		// becomes "ABC"; the index > 0 test leaves a name whose only dot is at the start
		// unchanged.
		if(toolType == ToolType.PASMOTION)
		{
			type = productType;
			int index = type.lastIndexOf('.');
			if (index > 0) {
				type = type.substring(0, index);
			}
		}
		else if(toolType == ToolType.PNO_ZMULTI)
		{
			// For the other tool type, the export's workspace file location with its extension
			// removed names a directory beside it, e.g. "/w/p/sub.xml" gives "/w/p/sub".
			final IFile subProjectFile = WorkspaceSynchronizer.getFile(engToolExport.eResource());
			final IPath path = subProjectFile.getLocation();
			String dirPath = path.toString();
			int index = dirPath.lastIndexOf('.');
			if (index > 0) {
				dirPath = dirPath.substring(0, index);
				File file = new File(dirPath);
				if(file.isDirectory())
				{
					// File.list returns names in no fixed order, so when several children start
					// with the subproject name, the first one met with a known extension decides.
					// A name ending in MB1_EXT never also ends in MB0_EXT, so the two checks
					// cannot both match.
					for(String child : file.list())
					{
						if(child.startsWith(subProjectName)) 
						{
							if(child.endsWith(MB1_EXT))
							{
								type = MB1;
								break;
							}
							else if(child.endsWith(MB0_EXT))
							{
								type = MB0;
								break;
							}
						}					
					}	
				}
			}			
		}
		return type;
	}
	
	private void getProjectInformation()
	{
		// Nothing is read unless the root model object is a Project; otherwise every string field
		// stays null.
		final EObject eObject = (EObject) _project.getRootModelObject();
		if(eObject instanceof Project)
		{
			final Project pne = (Project)eObject;

			final PneprojectPackage projectPackage = PneprojectPackage.eINSTANCE;	
			// Each attribute is read through its package feature and converted with toString.
			_name = pne.eGet(projectPackage.getProject_Name()).toString();
			_author = pne.eGet(projectPackage.getProject_Author()).toString();
			_approvedBy = pne.eGet(projectPackage.getProject_ApprovedBy()).toString();
			_creationDate = pne.eGet(projectPackage.getProject_CreationDate()).toString();
			_version = pne.eGet(projectPackage.getProject_Version()).toString();
			_totalChecksumOfNetworkProject = PMNE_UI_Utils.INSTANCE.formatChecksum(pne.eGet(projectPackage.getProject_FileChecksum()));
			_comment = pne.eGet(projectPackage.getProject_Comment()).toString();
			final IFile iFile = WorkspaceSynchronizer.getFile(pne.eResource());
			
			DateUtil.getLastSavedDate(iFile);
			_savedDate = DateUtil.getLastSavedDate(iFile);
			
			// A fresh list is built on each call, and only mappings whose validation status is OK
			// are kept for the mapping tables.
			_mappings = new ArrayList<ProjectMapping>();
			final EList<ProjectMapping> mappings = pne.getProjectMappingList();
			final List<String> mappingIDList = new ArrayList<String>();
			final MappingValidator mappingValidator = new MappingValidator();
			for(final ProjectMapping mapping: mappings)
			{
				final String inputVariable = mapping.getInputProjectVariable().getExecNamespace();
				final String outputVariable = mapping.getOutputProjectVariable().getExecNamespace();
				
				// The ID "inputNamespace-outputNamespace" is appended before validation, so the
				// validator receives this mapping's ID together with those of all earlier
				// mappings, including ones that failed. String.valueOf turns a null input
				// namespace into "null".
				mappingIDList.add(new StringBuilder(String.valueOf(inputVariable)).append("-").append(outputVariable).toString());
				final CommandStatus cStat = mappingValidator.validateMapping(mapping, pne, mappingIDList);
				if(cStat.isOK())
				{
					_mappings.add(mapping);				
				}
			}	
		
			final List<SubProject> subprojectList = pne.getSubProjectList();
			// Subprojects are ordered by the ascending SID of their first device; get(0) means
			// each subproject must have at least one device, or the sort throws.
			final List<SubProject> sortedSubProjects=subprojectList.stream().sorted((o1,o2) -> (Integer.valueOf(((ProjectDevice)(o1.getPneDeviceList().get(0))).getSid()).compareTo(Integer.valueOf(((ProjectDevice)(o2.getPneDeviceList().get(0))).getSid())))).collect(Collectors.toList());
			
			
			// Cleared so that a repeated call does not duplicate rows.
			_listProjectDetails.clear();
			for(final SubProject engProject : sortedSubProjects)
			{			
				final ProjectDetails details = new ProjectDetails();
				
				final EngToolExport engToolExport = engProject.getEngToolExport();
				final EngToolProject engToolProject = engToolExport.getEngToolProject();
				details.name = engToolProject.getName();
				details.CRC =  PMNE_UI_Utils.INSTANCE.formatChecksum(engToolProject.getProjectInterfaceCrc());
				final List<ProjectDevice> pneDeviceList = engProject.getPneDeviceList();
				for(final ProjectDevice pneDevice : pneDeviceList)
				{
					final Device engDevice = pneDevice.getDevice();
					
					final DeviceDetails deviceDetails = new DeviceDetails();
					deviceDetails.equipId = engDevice.getName();
					deviceDetails.ipAddress  = engDevice.getIpAddress();					
					details.deviceDetails.add(deviceDetails);
					
					// Recomputed for every device, so the last device in the list sets the
					// subproject's type.
					details.subProjectType = getSubProjectType(engToolExport, engDevice.getProductType(), engToolProject.getName());		
					
					// Only one bus master name is kept, stored as "subproject.device" (e.g.
					// "Line1.Dev3"). A later bus master overwrites an earlier one, and with none
					// the field stays null.
					if(pneDevice.isIsBusMaster()) //get name of bus master 
					{
						_busMaster = new StringBuilder(String.valueOf(details.name)).append(".").append(engDevice.getName()).toString();
					}
				}
				_listProjectDetails.add(details);
			}
		}
	}
	
//************************************************************************************************************	
	
	private ByteArrayOutputStream getByteArrayStream()
	{	
		// Holds the PDF from the most recent printReport; null before the first call.
		return _byteArrayOutputStream;
	}

//************************************************************************************************************

	public boolean printReport(final String documentPath) throws Exception
	{	 
		// Only DocumentException is caught and turned into false; any other exception, including
		// I/O errors while writing the output file, propagates to the caller.
		boolean result = false;
		try {
			_document = new Document(PageSize.A4);
			// Margins must be set before open so that the first page uses them.
			setupMargins();
			_byteArrayOutputStream  = new ByteArrayOutputStream();
			// The body goes to memory first because the total page count needed for "X of Y" is
			// only known after close.
			_writer = PdfWriter.getInstance(_document, _byteArrayOutputStream);
			// Caches the A4 bounds for the rest of the run.
			_pageBounds = getPageBounds();		
			_document.open();
			// Sections run in page order, and each later section starts with newPage.
			printCoverPage();
			printProjectInformation();			
			printProgramMappings();
			// The document and the writer must both be closed so that the byte stream holds a
			// complete PDF before printFooter parses it.
			_document.close();
			_writer.close();
			printFooter(documentPath);
			result = true;
		} catch (DocumentException e) {
			e.printStackTrace();
		}			

		return result;
	}

//************************************************************************************************************

	private void printReportBanner() throws BadElementException, MalformedURLException, IOException, DocumentException {
	
		// Coordinates are in points measured from the bottom-left corner of the page.
		final int xPos = 20;
		final int yPos = 795; 
		final int spaceForMargins = 40;

		// With the A4 width of 595, the banner is scaled to 595 - 40 = 555 points wide and 25
		// high, spanning y = 795 to 820 near the top edge.
		final int maxImageWidth = (int)getPageBounds().getWidth() - spaceForMargins;

		final Image headerImage = getImage("icons/headerBanner.png");
		headerImage.scaleAbsolute(maxImageWidth, 25);
		headerImage.setAbsolutePosition(xPos,yPos);
		headerImage.setAlignment(Image.ALIGN_RIGHT);
		_document.add(headerImage);		

	}
	
//************************************************************************************************************	
	
	private void printCoverPage() throws BadElementException, MalformedURLException, IOException, DocumentException
	{
		// The banner, title, logo and address block are drawn at fixed positions; only the
		// project-name paragraph flows with the body.
		printReportBanner();
				
		printReportTitle(Messages.Report_Title,"");
		printCoverPageImage();	
		
		final Paragraph p = new Paragraph();
		
		// push the project name down the page, away from the banner
		for(int i = 5; i < 20; i++){
			// Fifteen blank lines (i = 5 to 19) come before the caption.
			p.add(Chunk.NEWLINE);
		}
		
		// Each chunk gets its own copy of the bold 22-point cover font.
		p.add(new Chunk(Messages.Report_Title_Project_Name,new Font(getCoverPageFont()))); 
		p.add(Chunk.NEWLINE);
		p.add(Chunk.NEWLINE);
		p.add(new Chunk(_name,new Font(getCoverPageFont()))); 
		p.setAlignment(Element.ALIGN_CENTER);
		_document.add(p);

		// The address is drawn last, through direct content, so it does not move the body text.
		printPilzAddress();		
	}
	
//************************************************************************************************************
	
	private void printPilzAddress() throws IOException, DocumentException
	{
		// One column with one borderless row per address line.
		final float[] colWidths = {1f};
		final boolean border = false;
		final int widthPercentage = 60;
		
		final PdfPTable table = new PdfPTable(colWidths);
		table.setWidthPercentage(widthPercentage);
		table.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.getDefaultCell().setBorder(0);
		table.setKeepTogether(true);
		
		addNextCell(table, PILZ_COMPANY_NAME,Element.ALIGN_LEFT, border); 
		addNextCell(table, PILZ_ADDRESS_LINE1,Element.ALIGN_LEFT, border); 
		addNextCell(table, PILZ_ADDRESS_LINE2,Element.ALIGN_LEFT, border); 
		addNextCell(table, PILZ_ADDRESS_LINE3,Element.ALIGN_LEFT, border); 
		addNextCell(table, PILZ_TEL,Element.ALIGN_LEFT, border); 
		addNextCell(table, PILZ_FAX,Element.ALIGN_LEFT, border); 
		addNextCell(table, PILZ_EMAIL,Element.ALIGN_LEFT, border); 
		addNextCell(table, PILZ_WEB,Element.ALIGN_LEFT, border);
		
		// Write the address table at an absolute position near the bottom of the page.
		final int fromRow1 = 0;   // Start row (arrays start from 0)
		final int toLastRow = -1; // -1 means until last row in table
	
		// Table width is 40% (4/10) of the page width.
		final int totalWidth = (int)((getPageBounds().getWidth()/10) * 4);

		// yPos is the top edge of the rows, 0 + 160 = 160 points above the page bottom; the rows
		// are drawn downward from there.
		final int distanceFromPageEnd = 160;
		final int xPos = 20;
		final int yPos = (int)getPageBounds().getBottom() + distanceFromPageEnd;
		// writeSelectedRows needs an absolute width; on A4 this is 595 / 10 * 4 = 238 points.
		table.setTotalWidth(totalWidth);
		// The table is written straight onto the page content, not added to the document, so it
		// ignores margins and pagination.
		table.writeSelectedRows(fromRow1, toLastRow, xPos, yPos, _writer.getDirectContent());		
	}
	
//************************************************************************************************************

	private Image getImage(final String relativePath) throws BadElementException, MalformedURLException, IOException
	{
		// The image is looked up inside the bundle that contains this class, so relativePath is
		// relative to that bundle's root.
		final Bundle bundle = FrameworkUtil.getBundle(getClass());
		final IPath path = new Path(relativePath);
		final URL url = FileLocator.find(bundle, path, null);
		 
		final Image image = Image.getInstance(url);
		return image;
	}

//************************************************************************************************************
	
	private String getFontPath()
	{

		// The path is computed once; later calls return the cached string.
		if(_fontPath == null)
		{
			final IPath path = new Path(_fontName);
			_fontPath = path.toString();
		}
	
		return _fontPath;
	}

//************************************************************************************************************

	private void printCoverPageImage() throws BadElementException, MalformedURLException, IOException, DocumentException{

		//create image
		final Image pdfFrontPageImage = getImage("icons/PASconnect_80x80.png");

		// The 80x80 logo spans y = 645 to 725 at the left margin, below the title at 780 and the
		// banner at 795.
		final int xPos = 20;
		final int yPos = 645;
		pdfFrontPageImage.setAbsolutePosition(xPos,yPos);
		pdfFrontPageImage.scaleAbsolute(80, 80);
		pdfFrontPageImage.setAlignment(Image.ALIGN_CENTER);
		pdfFrontPageImage.setBorder(Image.TOP + Image.BOTTOM + Image.LEFT + Image.RIGHT);
		_document.add(pdfFrontPageImage);
	}

//************************************************************************************************************

	private void printProjectInformation() throws BadElementException, MalformedURLException, IOException, DocumentException{

		// Ends the cover page; the general information starts on page 2.
		_document.newPage();
	
		printReportBanner();
		
		printReportTitle(Messages.Report_Title, Messages.Report_Page_Title_General_Information);
		
		// The tables appear in this order, each followed by one blank line except the last.
		final PdfPTable projectInfoTtable = createProjectInformationTable();
		_document.add(projectInfoTtable);
		addBlankLines(1);
		
		final PdfPTable projectsTable = createProjectsTable();
		_document.add(projectsTable);
		addBlankLines(1);
		
		final PdfPTable  ethernetConnectionsTable = createEthernetConnectionsTable();
		_document.add(ethernetConnectionsTable);
	}
	
//************************************************************************************************************
	
	private void printProgramMappings() throws BadElementException, MalformedURLException, IOException, DocumentException, Exception {

		// The mapping tables always start on a fresh page after the general information.
		_document.newPage();	
	    printReportBanner();
 
		printReportTitle(Messages.Report_Title, Messages.Report_Page_Title_Mapping_Information);
		printMappingsTable();	
	}
	
//************************************************************************************************************ 
	
	private void addNextCell(final PdfPTable table, final String data, final int align, final boolean border) throws IOException, DocumentException {
		
		// Zero spacing keeps rows compact, and every cell uses the cached 10-point text font.
		Paragraph paragraph = new Paragraph();
		paragraph.setSpacingBefore(0);
		paragraph.setSpacingAfter(0);
		paragraph.setFont(getTextFont());
		paragraph.add(data);
		final PdfPCell cell = new PdfPCell(paragraph);
		cell.setHorizontalAlignment(align);
		
		// When border is false the cell has no border; when it is true the cell keeps its default
		// border.
		if(border == false)
		{
			cell.setBorder(0);
		}
		// Cells fill the table row by row from the left, so callers must add a multiple of the
		// column count to keep rows aligned.
		table.addCell(cell);
	}
	
//************************************************************************************************************
	
	private Font getTextFont() throws IOException, DocumentException {
		
		if(_textFont == null) {
			// Identity-H encoding lets the font show Unicode text; 10 points is used for body
			// cells.
			_textFont = new Font(BaseFont.createFont(_fontPath, BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED));
			_textFont.setSize(10);
		}
		return _textFont;
	}
	
//************************************************************************************************************	
	
	private Font getCoverPageFont() throws IOException, DocumentException {
		
		if(_coverPageFont == null) {
			// Bold and 22 points, used only on the cover page.
			_coverPageFont = new Font(BaseFont.createFont(_fontPath, BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED));
			_coverPageFont.setStyle(Font.BOLD);
			_coverPageFont.setSize(22);
		}
		return _coverPageFont;
	}
	
//************************************************************************************************************
	
	private Font getHeaderTextFont() throws IOException, DocumentException {
		
		if(_headerTextFont == null) {
			// Bold and 10 points, shared by titles, table headings and title cells; its base font
			// also draws the direct-content page titles.
			_headerTextFont = new Font(BaseFont.createFont(_fontPath, BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED));
			_headerTextFont.setSize(10);
			_headerTextFont.setStyle(Font.BOLD);
		}
		return _headerTextFont;	
	}
	
//************************************************************************************************************
	
	private Font getFooterTextFont() throws IOException, DocumentException {
		
		if(_footerTextFont == null) {
			// 6 points, used only by printFooter.
			_footerTextFont = new Font(BaseFont.createFont(_fontPath, BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED));
			_footerTextFont.setSize(6);
			_footerTextFont.setStyle(Font.NORMAL);
		}
		return _footerTextFont;	
	}
	
//************************************************************************************************************
	
	private Rectangle getPageBounds() {
		
		// iText's A4 is 595 by 842 points, so the fallback is Rectangle(0, 0, 595, 842).
		if(_pageBounds == null) {
			return new Rectangle(0,0,(int)PageSize.A4.getWidth(),(int)PageSize.A4.getHeight());
		}
		return _pageBounds;
	}

//************************************************************************************************************

	private void setupMargins() {
		
		_topMargin = 72;
		// Left 20, right 20, top 72 and bottom 28 points. The 72-point top keeps flowing content
		// below y = 842 - 72 = 770, under the title at 780 and the banner from 795.
		_document.setMargins(20.0f, 20.0f, _topMargin, 28.0f);  
	}
	
//************************************************************************************************************

	private PdfPTable createProjectInformationTable() throws BadElementException, MalformedURLException, IOException, DocumentException {
		
		final boolean border = false;
		final PdfPTable table = new PdfPTable(_colWidths);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.getDefaultCell().setBorder(0);
		table.setWidthPercentage(100);
		
		// create title cell (copy of the header font, so the shared header font stays unchanged)
		Font font = new Font(getHeaderTextFont());
		PdfPCell cellTitle = new PdfPCell();
		cellTitle.addElement(new Chunk(Messages.Report_General_Details_Header, font));
		// The title spans all three columns.
		cellTitle.setColspan(_colWidths.length);
		cellTitle.setBorder(0);
		table.addCell(cellTitle);
		font.setSize(10);
				
		// captions and data are parallel lists in which entry i of each forms one row, so both
		// must keep the same order and length.
		final List<String> captions = new ArrayList<String>();
		captions.add(Messages.PropertiesView_TableColumn_Property_Project_Name);
		captions.add(Messages.PropertiesView_TableColumn_Property_Project_Author);
		captions.add(Messages.PropertiesView_TableColumn_Property_Project_CreationDate);
		captions.add(Messages.Report_General_Details_Last_Saved_Date);
		captions.add(Messages.PropertiesView_TableColumn_Property_Project_Crc);
		captions.add(Messages.PropertiesView_TableColumn_Property_Project_Comment);
		captions.add(Messages.PropertiesView_TableColumn_Property_Project_ApprovedBy);
		captions.add(Messages.PropertiesView_TableColumn_Property_Project_Version);	
		captions.add(Messages.Report_General_Details_Bus_Master);
		
		final List<String> data = new ArrayList<String>();
		data.add(_name);
		data.add(_author);
		data.add(_creationDate);
		data.add(_savedDate);
		data.add(_totalChecksumOfNetworkProject);
		data.add(_comment);
		data.add(_approvedBy);
		data.add(_version);
		data.add(_busMaster);
		
		final int numElements = captions.size();
		font.setStyle(Font.NORMAL);
		String caption = null;
		String datum = null;
			
		// Each row is a caption, its value and an empty filler cell, matching the three columns.
		for(int i=0; i< numElements; i++)
		{
			caption = captions.get(i);
			datum = data.get(i);
			
			addNextCell(table,caption,Element.ALIGN_LEFT,border);
			addNextCell(table,datum,Element.ALIGN_LEFT,border);
			addNextCell(table,"", Element.ALIGN_LEFT,border); // blank cell to take up remaining space			
		}

		return table;
	}
	
//************************************************************************************************************
	
	private void printReportTitle(String reportCaption, String individualCaption) throws DocumentException, IOException
	{
		// The title is drawn at a fixed height of 842 - (40 + 22) = 780 points, independent of the
		// body flow.
		final int yPosReportCaption = getPageCaptionStartingYPos();
	
		// Any non-null second caption is appended after two spaces, even when it is empty.
		if(individualCaption != null)
		{
			reportCaption = reportCaption.concat("  ").concat(individualCaption);
		}
		
		final PdfContentByte directReportContent = _writer.getDirectContent();		
		directReportContent.setColorFill(Color.BLACK);
		directReportContent.beginText();
		// The 12-point size comes from this call, not from the Font object.
		directReportContent.setFontAndSize(getHeaderTextFont().getBaseFont(), 12);
		directReportContent.showTextAligned(Element.ALIGN_LEFT, reportCaption, 20, yPosReportCaption, 0);
		directReportContent.endText();
	}
	
//************************************************************************************************************
	
	private int getPageCaptionStartingYPos()
	{
		int yPosReportCaption = 0;	
		final int headerImageHeight = 40;
		// A4 height 842 minus 62 gives 780.
		yPosReportCaption = (int)PageSize.A4.getHeight()-(headerImageHeight+22);
		return yPosReportCaption;
	}
	
//************************************************************************************************************
	
	private PdfPTable createEthernetConnectionsTable() throws BadElementException, MalformedURLException, IOException, DocumentException {
		
		final PdfPTable table = new PdfPTable(_colWidths);
		final boolean border = false;
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.getDefaultCell().setBorder(0);
		table.setWidthPercentage(100);
	
		// create title cell
		PdfPCell cellTitle = new PdfPCell();
		cellTitle.addElement(new Chunk(Messages.Report_Connection_Information_Header, new Font(getHeaderTextFont())));
		cellTitle.setColspan(_colWidths.length);
		cellTitle.setBorder(0);
		table.addCell(cellTitle);
			
		final String[] headers = new String[] {	Messages.Report_Connection_Information_Project,
												Messages.Report_Connection_Information_Device,
												Messages.Report_Connection_Information_Connection_Details };
		
		// The column headings use the same three-column layout and have no border.
		printTableHeaders(table, headers, false);	
		
		// One row per device, so a subproject's name repeats on each of its device rows.
		for(final ProjectDetails projectDetails : _listProjectDetails)
		{
			for(final DeviceDetails deviceDetails : projectDetails.deviceDetails)
			{
				addNextCell(table,projectDetails.name,Element.ALIGN_LEFT,border);
				addNextCell(table,deviceDetails.equipId,Element.ALIGN_LEFT,border);
				addNextCell(table,deviceDetails.ipAddress,Element.ALIGN_LEFT,border);
			}
		}
		return table;
	}
	
//************************************************************************************************************
	
	private PdfPTable createProjectsTable() throws BadElementException, MalformedURLException, IOException, DocumentException {
		
		final PdfPTable table = new PdfPTable(_colWidths);
		final boolean border = false;
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.getDefaultCell().setBorder(0);
		table.setWidthPercentage(100);
	
		// create title cell
		PdfPCell cellTitle = new PdfPCell();
		cellTitle.addElement(new Chunk(Messages.Report_Projects_Header, new Font(getHeaderTextFont())));
		cellTitle.setColspan(_colWidths.length);
		cellTitle.setBorder(0);
		table.addCell(cellTitle);
		

			
		// The empty third heading keeps the header row at three cells.
		final String[] headers = new String[] {	Messages.Report_Projects_Project, Messages.Report_Projects_Type, ""};
		
		printTableHeaders(table, headers, false);
		
		// One row per subproject, showing the type derived by getSubProjectType.
		for(final ProjectDetails details : _listProjectDetails)
		{
			addNextCell(table,details.name,Element.ALIGN_LEFT,border);
			addNextCell(table,details.subProjectType,Element.ALIGN_LEFT,border);
			addNextCell(table,"",Element.ALIGN_LEFT,border);
		}
		return table;
	}
	
//************************************************************************************************************

	private void printTableHeaders(final PdfPTable table, final String[] tableHeaders, final boolean border) throws IOException, DocumentException
	{
		// Null or empty headings add nothing to the table.
		if (tableHeaders == null || tableHeaders.length == 0) 
		{
			return;
		}
		
		final int noOfHeaders = tableHeaders.length;
		for (int i = 0; i < noOfHeaders; i++)
		{
			Paragraph title = new Paragraph();
			title.setFont(getHeaderTextFont());
			title.add(tableHeaders[i]);
			
			PdfPCell cell = new PdfPCell(title);
			if(!border)
			{
				cell.setBorder(0);
				
			}
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
		}
	}

//************************************************************************************************************
	
	private void addBlankLines(final int count) throws BadElementException, MalformedURLException, IOException, DocumentException {
		// Each blank line is a NEWLINE chunk in the body flow.
		for (int i = 0; i < count; i++) {
			_document.add(Chunk.NEWLINE);
		}
	}

//************************************************************************************************************
	// One table per project: its input mappings with their sources, then its output mappings with their sinks
	private void printMappingsTable() throws IOException, DocumentException{
		
		// With no valid mappings, the page keeps only its banner and title.
		if(_mappings != null && !_mappings.isEmpty()) {
			
			final float[] colWidths = { 1, 1 };			
			final int tableWidthPercentage = 100;			
			final boolean border = true;			
			{
				final List<String> headings = new ArrayList<String>();
				headings.add(Messages.Report_Mapping_Information_Inputs);
				headings.add(Messages.Report_Mapping_Information_Data_Source);
				headings.add(Messages.Report_Mapping_Information_Outputs);
				headings.add(Messages.Report_Mapping_Information_Data_Sink);
	
				PdfPTable table;
				List<ProjectMapping> projectMappings;
				
				for(final ProjectDetails details : _listProjectDetails) {
					
					final String projectName = details.name;
					
					table = new PdfPTable(colWidths);				
					table.setWidthPercentage(tableWidthPercentage);
					// Row 1 (subproject name and network label) repeats at the top if the table
					// breaks across pages.
					table.setHeaderRows(1);
					table.setKeepTogether(true); // keep tables together on same page - if possible
					table.setHorizontalAlignment(Element.ALIGN_LEFT);			

					// sn_inputs with sources, and sn_outputs with destinations, are parallel pairs
					// filled by the two passes below; index i of each pair forms one row.
					final List<String> sn_inputs = new ArrayList<String>();
					final List<String> sources = new ArrayList<String>();
					final List<String> sn_outputs = new ArrayList<String>();
					final List<String> destinations = new ArrayList<String>();
					
					projectMappings = new ArrayList<ProjectMapping>();

					if(_mappings != null)
					{ 
						// Input pass: takes mappings whose input variable belongs to this
						// subproject, matching the project name without regard to case.
						for(final ProjectMapping mapping : _mappings)
						{ 
							final ProjectVariable inputVar = mapping.getInputProjectVariable();
							if(inputVar.getProjectName().equalsIgnoreCase(projectName))
							{ 
								projectMappings.add(mapping);
							}
						}
					}
					
					// The stream is lazy, so the sorting happens inside forEach while the flag is
					// still true.
					MappingsComparator comparator = new MappingsComparator();
					comparator.setInputSortType(true);					
					final Stream<ProjectMapping> s = projectMappings.stream().sorted(comparator);
					
					s.forEach((projectMapping) -> {						
						final ProjectVariable inputVar = projectMapping.getInputProjectVariable();
						final ProjectVariable outputVar = projectMapping.getOutputProjectVariable();						

						// The shown name is userNamespace plus ".equipId" when the equipment ID is
						// non-empty: "I0" with "Dev1" gives "I0.Dev1", and with "" it stays "I0".
						String sn_input = inputVar.getUserNamespace();
						String equipId = inputVar.getEquipId();
						if(equipId != null && !equipId.isEmpty())
						{
							sn_input =new StringBuilder(String.valueOf(sn_input)).append(".").append(equipId).toString();
						}
						
						String sn_output = outputVar.getUserNamespace();
						equipId = outputVar.getEquipId();
						if(equipId != null && !equipId.isEmpty())
						{
							sn_output =new StringBuilder(String.valueOf(sn_output)).append(".").append(equipId).toString();
						}

						// The left column is this subproject's input; the right column is the
						// mapped output it reads from.
						sn_inputs.add(sn_input);
						sources.add(sn_output); 
					});

					// The flag is switched and the list cleared only after the first forEach has
					// finished; clearing earlier would leave the first lazy stream empty.
					comparator.setInputSortType(false);					
					projectMappings.clear();

					if(_mappings != null)
					{ 
						// Output pass: takes mappings whose output variable belongs to this
						// subproject, so a mapping between two variables of the same subproject
						// appears in both passes.
						for(final ProjectMapping mapping : _mappings)
						{ 
							final ProjectVariable outputVar = mapping.getOutputProjectVariable();
							if(outputVar.getProjectName().equalsIgnoreCase(projectName))
							{ 
								projectMappings.add(mapping);
							}
						}
					}
					
			
					Stream<ProjectMapping> sorted=projectMappings.stream().sorted(comparator);
					
					sorted.forEach((projectMapping) -> {
						
						final ProjectVariable inputVar = projectMapping.getInputProjectVariable();
						final ProjectVariable outputVar = projectMapping.getOutputProjectVariable();						

						String sn_input = inputVar.getUserNamespace();
						String equipId = inputVar.getEquipId();
						if(equipId != null && !equipId.isEmpty())
						{
							sn_input =new StringBuilder(String.valueOf(sn_input)).append(".").append(equipId).toString();
						}
						
						String sn_output = outputVar.getUserNamespace();
						equipId = outputVar.getEquipId();
						if(equipId != null && !equipId.isEmpty())
						{
							sn_output =new StringBuilder(String.valueOf(sn_output)).append(".").append(equipId).toString();
						}
						
						// The left column is this subproject's output; the right column is the
						// input it feeds.
						sn_outputs.add(sn_output);
						destinations.add(sn_input);						
					});	

					// Subprojects without any mapping get no table, and this check runs before any
					// cell is added.
					if(sn_inputs.isEmpty() && sn_outputs.isEmpty())
					{
						continue;
					}
					
					// The first title row pairs the subproject name with the network label; the
					// next row carries the input headings.
					addNextTitleCell(table, new StringBuilder(String.valueOf(Messages.Report_Mapping_Information_Project_Name)).append(projectName).toString(), Element.ALIGN_LEFT);					
					addNextTitleCell(table, Messages.Report_Mapping_Information_Network, Element.ALIGN_LEFT);
					addNextTitleCell(table, headings.get(0), Element.ALIGN_LEFT);
					addNextTitleCell(table, headings.get(1), Element.ALIGN_LEFT);

					// Each row pairs sn_inputs[i] with sources[i]; both lists grew together, so
					// their sizes match.
					for(int i = 0; i < sn_inputs.size(); i++)
					{
						addNextCell(table, sn_inputs.get(i), Element.ALIGN_LEFT,border);
						addNextCell(table, sources.get(i), Element.ALIGN_LEFT,border);						
					}
					
					// The output headings sit between the two sections as an ordinary row, not as
					// a repeated header.
					addNextTitleCell(table, headings.get(2), Element.ALIGN_LEFT);
					addNextTitleCell(table, headings.get(3), Element.ALIGN_LEFT);
	
					for(int i = 0; i < sn_outputs.size(); i++)
					{
						addNextCell(table, sn_outputs.get(i), Element.ALIGN_LEFT,border);						
						addNextCell(table, destinations.get(i), Element.ALIGN_LEFT,border);
					}
		
					// 10 points after each table separate consecutive subprojects.
					table.setSpacingAfter(10);
					table.setSpacingBefore(0);
		
					_document.add(table); 
				}				
			}
		}
	}
	
	private void addNextTitleCell(final PdfPTable table, final String data, final int align) throws IOException, DocumentException
	{
		// Same as addNextCell but in the bold header font and always with the cell's default
		// border.
		final Paragraph paragraph = new Paragraph();
		paragraph.setSpacingBefore(0);
		paragraph.setSpacingAfter(0);
		paragraph.setFont(getHeaderTextFont());
		paragraph.add(data);
		
		final PdfPCell cell = new PdfPCell(paragraph);
		cell.setColspan(1);
		cell.setHorizontalAlignment(align);
		table.addCell(cell);	
	}
	
//************************************************************************************************************

	 // Page numbering and footer data is set here
	 private void printFooter(final String documentPath) throws IOException, DocumentException { 
	    
		// The output file is opened first and is overwritten if it already exists.
		final FileOutputStream fileOutputStream = new FileOutputStream(documentPath);
	    // Reparses the in-memory first pass, which is complete only after printReport has closed
	    // the document and the writer.
	    final PdfReader reader = new PdfReader(getByteArrayStream().toByteArray());
	    //Create stamper
	    //The stamper can add new content to every page. The new content is added either on top of the existing content (over) or below of it (under). 
	    final PdfStamper stamper = new PdfStamper(reader, fileOutputStream); 
	    // PdfReader numbers pages from 1, so the loop runs from 1 to this count inclusive.
	    final int totalNumPages = reader.getNumberOfPages();
	    PdfContentByte underContent = null;
	    
	    for (int currPage = 1; currPage <= totalNumPages; currPage++) {
			    
		    // text under the existing page content
		    underContent = stamper.getUnderContent(currPage);
		    // Text placed under the existing content is covered by any body element drawn at the
		    // same spot.
		    underContent.beginText();
		    underContent.setFontAndSize(getFooterTextFont().getBaseFont(), 6);		 
		    	
		    // The left footer line at y = 20 shows the application title and the version.
		    String version = new StringBuilder(String.valueOf(Messages.ApplicationWindow_TITLE))
		    		.append(" ")
		    		.append(_version).toString();
		    
		    underContent.showTextAligned(Element.ALIGN_LEFT, version, 20, 20, 0);
		    	
		    // The project name is centred at 595 / 2 = 297.5 points.
		    final float midPageXPos = PageSize.A4.getWidth() / 2;
		    underContent.showTextAligned(Element.ALIGN_CENTER, _name, midPageXPos, 20, 0);

		    // The saved date goes one line lower, at y = 20 - 7 = 13.
		    final int spaceForNextLine = 7;
		    underContent.showTextAligned(Element.ALIGN_LEFT, 
		    		new StringBuilder(String.valueOf(Messages.Report_General_Details_Last_Saved_Date)).append(": ").append(_savedDate).toString(), 
		    		20, 
		    		20-spaceForNextLine, 0);

		    // X of Y
		    final String pageXofYStr = ResourceStringFormatter.formatResource(X_OF_Y,
		    															new String[] {String.valueOf(currPage),
		    																		  String.valueOf(totalNumPages)});
		    
		    // Right-aligned to 595 - 20 = 575, e.g. "3 of 7" on the third of seven pages.
		    final float xOffset = PageSize.A4.getWidth()-20;
		    underContent.showTextAligned(Element.ALIGN_RIGHT, pageXofYStr, xOffset, 20, 0);
		    underContent.endText();
	    } 
	    	
	    // stamper.close writes the stamped PDF into the file stream, so it must come before the
	    // stream is closed.
	    stamper.close();
		reader.close();
		fileOutputStream.close();
  }
	
//************************************************************************************************************
}
