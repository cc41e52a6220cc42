/*
 * Builds process data objects (PDOs) in the export model from engineering variables, taking
 * direction, safety type and cycle time from the variable data. One overload wraps a single
 * variable; the other packs a list of variables into one PDO.
 */
package com.dravera.pne.logic.export;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.logic.pid.PidAccessorFactory;
import com.dravera.common.engtoolexport.pneexport.Pdo;
import com.dravera.common.engtoolexport.pneexport.PdoDirection;
import com.dravera.common.engtoolexport.pneexport.PneexportFactory;
import com.dravera.common.engtoolexport.pneexport.SnpDevice;
import com.dravera.pne.model.pneproject.Project;

import java.util.List;

public enum PDOFactory
{
	INSTANCE;
	
	/**
	 * Returns the device's own PDO list, so callers add to it directly.
	 */
	public List<Pdo> getPdoConfiguration(SnpDevice snpDevice) 
	{
		List<Pdo> pdoConfiguration = snpDevice.getPdoList();
		if (pdoConfiguration == null)
		{
			Pdo pdo = PneexportFactory.eINSTANCE.createPdo();			
			snpDevice.getPdoList().add(pdo);
		}
		return snpDevice.getPdoList();
	}
	
	public Pdo createSNpPdo(Project pneProject, SnpDevice snpDevice, Variable local)
	{
		Pdo pdo = PneexportFactory.eINSTANCE.createPdo();
		// An INPUT variable maps to a SEND PDO; any other direction maps to RECEIVE.
		pdo.setPdoDirection(local.getDataDirection() == DataDirection.INPUT ? PdoDirection.SEND : PdoDirection.RECEIVE);
		pdo.setSafetyType(local.getSafetyType());
		pdo.setCycleTime(local.getCycleTime());
		pdo.getVariableList().add(local);
		PidAccessorFactory.INSTANCE.getAccessor(pneProject);
		return pdo;
	}
	
	public Pdo createSNpPdo(Project pneProject, SnpDevice snpDevice, List<Variable> locals)
	{
		Pdo snpPdo = PneexportFactory.eINSTANCE.createPdo();
		Variable local = null;
		// Copies every variable into the PDO in list order.
		for (int i = 0; i < locals.size(); i++)
		{
			local = locals.get(i);			
			snpPdo.getVariableList().add(local);
		}
		
		// Direction, safety type and cycle time come from the last variable in the list only, so
		// callers should pass variables that agree on them.
		snpPdo.setPdoDirection(local.getDataDirection() == DataDirection.INPUT ? PdoDirection.SEND : PdoDirection.RECEIVE);
		snpPdo.setSafetyType(local.getSafetyType());
		snpPdo.setCycleTime(local.getCycleTime());

		return snpPdo;
	}
}
