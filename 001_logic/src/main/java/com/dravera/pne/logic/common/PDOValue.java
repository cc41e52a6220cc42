/*
 * Holder pairing a transmit and a receive Pdo, set only in the constructor.
 */
package com.dravera.pne.logic.common;

import com.dravera.common.engtoolexport.pneexport.Pdo;

public class PDOValue {

	private Pdo txPdo;
	private Pdo rxPdo;

	public PDOValue(Pdo txPdo, Pdo rxPdo) {
		this.txPdo = txPdo;
		this.rxPdo = rxPdo;
	}

	public Pdo getRxPdo() {
		return rxPdo;
	}

	public Pdo getTxPdo() {
		return txPdo;
	}
}
