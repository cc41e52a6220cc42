package com.dravera.common.engtoolexport.logic.pid;

/**
 * Hands out the PIDs of the exported PDOs and heartbeats. Standard, failsafe and heartbeat PIDs
 * never collide, and the same calls in the same order give the same PIDs again.
 */
public interface IPidAccessor extends ICommonAccessor {

	/**
	 * Returns the next standard PDO PID of the sending device.
	 */
	int generateStandardPid(int senderSid, int receiverSid);

	/**
	 * Returns the next failsafe PDO PID of the sending device.
	 */
	int generateFailsafePid(int senderSid, int receiverSid);

	/**
	 * Returns the failsafe heartbeat PID of the device; the same SID always gives the same PID.
	 */
	int generateFailsafeHeartbeatPid(int sid);

	/**
	 * Returns the PID of the response to the sender's heartbeat from the receiver; the same SIDs
	 * always give the same PID.
	 */
	int generateFailsafeHeartbeatResponsePid(int senderSid, int receiverSid);
}
