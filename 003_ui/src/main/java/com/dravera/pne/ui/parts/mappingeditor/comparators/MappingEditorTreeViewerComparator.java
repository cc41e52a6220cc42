/*
 * Orders VariableTreeDetail rows by the column chosen with setColumn and tracks the direction the
 * tree header should show. Column 2 sorts by device name, user namespace and data type name joined
 * into one string. Column 3 sorts by user namespace and column 4 by data type name. Any other
 * column leaves the order unchanged. TreeColumnSelectionAdapter calls setColumn and then reads
 * getDirection.
 */
package com.dravera.pne.ui.parts.mappingeditor.comparators;

import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.pne.ui.parts.mappingeditor.VariableTreeDetail;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

public class MappingEditorTreeViewerComparator extends ViewerComparator {

	private int propertyIndex;
	/**
	 * Direction is 1 for the default order and 0 for the flipped order; setColumn toggles between
	 * them with 1 - direction.
	 */
	private static final int DECSENDING = 1;
	private int direction = DECSENDING;       // <---------------------- Define default sort order
	private int DEFAULT_COLUMN_INDEX_SORT = 2; // <--------------------- Define default sort column (index)
	private AlphanumComparator alphanumCompare;

	public MappingEditorTreeViewerComparator() {
		alphanumCompare = new AlphanumComparator();
		
		// Starting at 0 makes the setColumn call below count as a new column. So it ends on column
		// 2 with direction 1 instead of toggling.
		this.propertyIndex = 0;     
		direction = DECSENDING;      
		
		// apply the default sort column
		setColumn(DEFAULT_COLUMN_INDEX_SORT);    
	}

	public int getDirection() {
		// Maps the state to the SWT sort constants used by Tree.setSortDirection: 1024 is SWT.DOWN
		// and 128 is SWT.UP.
		return direction == DECSENDING ? 1024 : 128;
	}

	public void setColumn(int column) {
		if (column == this.propertyIndex) {
			// Same column as last sort; toggle the direction
			direction = 1 - direction;
		} else {
			// New column; reset to the default direction
			this.propertyIndex = column;
			direction = DECSENDING;
		}
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		int rc = 0;
		if (e1 instanceof VariableTreeDetail
			&& e2 instanceof VariableTreeDetail) {
			
			VariableTreeDetail vtd1  = (VariableTreeDetail) e1;
			VariableTreeDetail vtd2  = (VariableTreeDetail) e2;
			
			switch (propertyIndex) {
			case 0:
			case 1:
				// should not be needed . 
				break;
			case 2:
				// device name, user namespace and data type combined
				Device dev1 = (Device) vtd1.getVariable().eContainer();
				Device dev2 = (Device) vtd2.getVariable().eContainer();
				
				StringBuilder strBd1 = new StringBuilder();
				strBd1.append(dev1.getName());
				strBd1.append(vtd1.getVariable().getUserNamespace());
				strBd1.append(vtd1.getVariable().getDataType().getName());
				
				StringBuilder strBd2 = new StringBuilder();
				strBd2.append(dev2.getName());
				strBd2.append(vtd2.getVariable().getUserNamespace());
				strBd2.append(vtd2.getVariable().getDataType().getName());				

				
				// Example: device "A", namespace "ns" and type "INT" give the key "AnsINT", which
				// is then compared through AlphanumComparator.
				rc = alphanumCompare.compare(strBd1.toString(), strBd2.toString());
				break;
			case 3:
				rc = alphanumCompare.compare(vtd1.getVariable().getUserNamespace(), vtd2.getVariable().getUserNamespace());
				break;
			case 4:
				// Unlike columns 2 and 3, this uses plain String.compareTo, so the comparison is
				// case-sensitive and goes character by character.
				rc = vtd1.getVariable().getDataType().getName().compareTo(vtd2.getVariable().getDataType().getName());
				break;
			default:
				rc = 0;
			}
			// If not the default direction, flip the result
			if (direction != DECSENDING) {
				rc = -rc;
			}
			return rc;
		}
		// Any pair that is not made of two VariableTreeDetail elements compares as equal.
		return rc;
	}
}
