package com.dravera.pne.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravera.common.engtoolexport.common.CommonPackage;
import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.DataType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngtoolexportPackage;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.engtoolexport.pneexport.PneexportPackage;
import com.dravera.pne.logic.common.GenerateSampleModel;
import com.dravera.pne.logic.common.ProjectUtils;
import com.dravera.pne.logic.export.PNEModelUtils;
import com.dravera.pne.logic.modifier.AssociationFileHandler;
import com.dravera.pne.logic.resource.Import;
import com.dravera.pne.logic.resource.sampleData.CreateSamplePNOZExportXML;
import com.dravera.pne.logic.rules.MappingManager;
import com.dravera.pne.model.pneproject.PneprojectFactory;
import com.dravera.pne.model.pneproject.PneprojectPackage;
import com.dravera.pne.model.pneproject.Project;
import com.dravera.pne.model.pneproject.ProjectMapping;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Gives the logic on a plain JVM what OSGi would give it (the XMI resource factory, the EMF
 * packages, the bundle context that {@link Activator#getPluginName()} reads) and builds the sample
 * projects the tests start from, through the program's own code.
 */
public final class TestProjects {

	static {
		// "*" maps every file extension to XMI, so .pneproject and .XMI files load without the
		// plug-in's extension registrations.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl()); //$NON-NLS-1$
		// Touching eINSTANCE initialises each package and puts it in the global package registry.
		// This has to happen before any resource is loaded, or the namespace URIs in the files
		// cannot be resolved.
		CommonPackage.eINSTANCE.eClass();
		EngtoolexportPackage.eINSTANCE.eClass();
		PneexportPackage.eINSTANCE.eClass();
		PneprojectPackage.eINSTANCE.eClass();
		// Every method of this bundle that returns a String answers the plug-in id, the name
		// getPluginName reads.
		Bundle bundle = answer(Bundle.class, "com.dravera.pne.logic"); //$NON-NLS-1$
		try {
			// The field is reached by its name "_context". If it is renamed, class initialisation
			// fails, and every test that touches TestProjects errors out.
			Field context = Activator.class.getDeclaredField("_context"); //$NON-NLS-1$
			context.setAccessible(true);
			// A static field, so the target is null. The context answers the bundle proxy from any
			// method returning a Bundle, such as getBundle.
			context.set(null, answer(BundleContext.class, bundle));
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException(exception);
		}
	}

	private TestProjects() {
	}

	/** A proxy whose every method with a matching return type answers the given value. */
	private static <T> T answer(Class<T> type, Object value) {
		// Methods whose return type cannot hold the value return null. For a primitive return type
		// (equals, hashCode) that null throws when the call returns.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, arguments) -> method.getReturnType().isInstance(value) ? value : null));
	}

	/**
	 * The settings the generate-sample-data dialog hands over: 2 devices, 3 variables of BOOL and
	 * SAFEINT in both directions, one cycle time, no arrays.
	 */
	public static GenerateSampleModel model() {
		// The same values on every call, so each test can derive its expected counts from them.
		GenerateSampleModel model = new GenerateSampleModel();
		model.setNumberOfProjects(1);
		model.setNumberOfDevices(2);
		model.setNumberOfVariables(3);
		model.setDataDirections(List.of(DataDirection.INPUT, DataDirection.OUTPUT));
		model.setDataTypes(List.of(DataType.BOOL, DataType.SAFEINT));
		model.setCycleTimes(List.of(10_000));
		model.setArraySize(0);
		return model;
	}

	/** The PNOZmulti sample sub-project PNOZProject_&lt;number&gt;. */
	public static EngToolExport pnoz(int number) {
		// Only the first export of the generated list is used.
		return new CreateSamplePNOZExportXML().generatePNOZProject_UsabilityTest(number, model()).get(0);
	}

	/** Saves an export into a folder as the generate-sample-data handler does and returns its file. */
	public static File save(File folder, EngToolExport export) throws IOException {
		// The export date is set to today, as the handler sets it, so the date comparisons of a
		// later sync see what a user's file would carry.
		export.setExportDate(ProjectUtils.getTodaysDate());
		ResourceUtils.INSTANCE.save(folder.getPath(), export);
		// The file name comes from the same helper the save uses, so the returned file is the one
		// just written.
		return new File(folder, ResourceUtils.INSTANCE.getEngToolExportFileName(export));
	}

	/**
	 * A new PNOZmulti project &lt;location&gt;/&lt;name&gt; made as the new-project wizard makes it
	 * (without the workspace project), with the exports dropped into its exchange folder and
	 * imported.
	 */
	public static Project project(File location, String name, EngToolExport... exports) throws IOException {
		Project project = PneprojectFactory.eINSTANCE.createProject();
		project.setName(name);
		project.setAuthor("Tester"); //$NON-NLS-1$
		project.setVersion("1.0"); //$NON-NLS-1$
		project.setComment(""); //$NON-NLS-1$
		project.setCreationDate(ProjectUtils.getTodaysDate());
		project.setApprovedBy(""); //$NON-NLS-1$
		// The exchange folder lies inside the project folder <location>/<name>. Tests build paths
		// from this exact folder name.
		project.setSyncFolder(location + File.separator + name + File.separator + "PNOZmulti Network Editor Exchange"); //$NON-NLS-1$
		PNEModelUtils.INSTANCE.save(project, location.getPath());
		// mkdir creates only the last level, so it relies on the project folder that the save
		// above produced.
		new File(project.getSyncFolder()).mkdir();
		AssociationFileHandler.createAssociationFile(project);
		List<String> files = new ArrayList<>();
		for (EngToolExport export : exports) {
			files.add(save(new File(project.getSyncFolder()), export).getPath());
		}
		// Every returned entry is an import problem. Zero entries means every export was imported,
		// and anything else fails the test.
		assertEquals(0, Import.INSTANCE.importEngineeringToolProjects(project, files).size());
		return project;
	}

	/** The variable of the given name in the only device of the project's sub-project. */
	public static Variable variable(Project project, int subProject, String name) {
		// Sub-projects are indexed in import order. A name not found throws
		// NoSuchElementException.
		return project.getSubProjectList().get(subProject).getPneDeviceList().get(0).getDevice().getVariableList().stream()
				.filter(variable -> variable.getName().equals(name)).findFirst().orElseThrow();
	}

	/** Adds mappings to the project and saves it, as the mapping editor commits them. */
	public static void map(Project project, ProjectMapping... mappings) {
		// The mappings are added in memory first, then the project is saved so the project file on
		// disk holds them too.
		assertTrue(MappingManager.INSTANCE.addMappings(project, List.of(mappings)));
		PNEModelUtils.INSTANCE.save(project, ProjectUtils.getParentProjectFolderPath(project));
	}

	/** A mapping of an output to an input variable as the mapping editor creates it. */
	public static ProjectMapping mapping(Variable output, Variable input) {
		ProjectMapping mapping = PneprojectFactory.eINSTANCE.createProjectMapping();
		mapping.setInputProjectVariable(PNEModelUtils.INSTANCE.createVariableMapping(input));
		mapping.setOutputProjectVariable(PNEModelUtils.INSTANCE.createVariableMapping(output));
		return mapping;
	}
}
