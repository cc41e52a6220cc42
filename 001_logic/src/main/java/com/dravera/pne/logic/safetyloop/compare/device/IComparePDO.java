/*
 * Contract for the per-PDO comparators that PDOConfigurationComparator runs on each pair of PDOs
 * matched by PID.
 */
package com.dravera.pne.logic.safetyloop.compare.device;

import com.dravera.common.engtoolexport.pneexport.Pdo;
import com.dravera.pne.logic.safetyloop.SafetyLoopException;

public interface IComparePDO {

	public boolean compare(Pdo originalPDO, Pdo eclipsePDO) throws SafetyLoopException;

}
