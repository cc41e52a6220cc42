package com.dravera.common.engtoolexport.logic.pid;

/**
 * Common super type of the accessors that hand out identifiers for a project.
 */
public interface ICommonAccessor {
}
