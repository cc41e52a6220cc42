package com.dravera.common.engtoolexport.logic.pid;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;

/**
 * Keeps one PID accessor per project; null stands for "no project" and has an accessor too.
 */
public enum PidAccessorFactory {
	INSTANCE;

	/**
	 * HashMap accepts the null key, which gives the "no project" accessor.
	 */
	private final Map<EObject, IPidAccessor> _accessors = new HashMap<>();

	/**
	 * Returns the accessor of the project, creating it on first use.
	 */
	public synchronized IPidAccessor getAccessor(EObject project) {
		return _accessors.computeIfAbsent(project, key -> new PidAccessor());
	}

	/**
	 * Drops the accessor of the project, so the next one starts counting again.
	 */
	public synchronized void removeAccessor(EObject project) {
		_accessors.remove(project);
	}

	/**
	 * A PID holds the kind in bits 28-29, the sending device's SID (up to 2047) in bits 16-26 and
	 * an index in bits 0-15: a running number per device for PDOs, 0 for a heartbeat and the
	 * receiver's SID for a heartbeat response.
	 */
	private static class PidAccessor implements IPidAccessor {

		private static final int STANDARD = 1;

		private static final int FAILSAFE = 2;

		private static final int HEARTBEAT = 3;

		/**
		 * Keyed by the PID with index 0, so each sender counts standard and failsafe PDOs apart.
		 */
		private final Map<Integer, Integer> _lastIndex = new HashMap<>();

		@Override
		public int generateStandardPid(int senderSid, int receiverSid) {
			return next(pid(STANDARD, senderSid, 0));
		}

		@Override
		public int generateFailsafePid(int senderSid, int receiverSid) {
			return next(pid(FAILSAFE, senderSid, 0));
		}

		@Override
		public int generateFailsafeHeartbeatPid(int sid) {
			return pid(HEARTBEAT, sid, 0);
		}

		@Override
		public int generateFailsafeHeartbeatResponsePid(int senderSid, int receiverSid) {
			return pid(HEARTBEAT, senderSid, receiverSid);
		}

		private synchronized int next(int base) {
			// Indexes start at 1. For sender SID 5 the standard base is 0x10050000, so its PDOs
			// get 0x10050001, 0x10050002 and so on.
			return base + _lastIndex.merge(base, 1, Integer::sum);
		}

		private int pid(int kind, int sid, int index) {
			// SID must stay below 2048 and index below 65536, or the fields overlap; kind 3, SID
			// 5, index 7 gives 0x30050007.
			return kind << 28 | sid << 16 | index;
		}
	}
}
