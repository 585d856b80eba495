package app.cache;

import pool.StateVerifier;
import pool.Verifiable;

import java.security.MessageDigest;

/** Holds a message digest together with its state verifier. */
final public class Digester implements Verifiable {

	/**
	 * The verifier is created once per digester and returned unchanged by getVerifier.
	 */
	public final StateVerifier buffer = new StateVerifier();
	public final MessageDigest digest;

	public Digester(MessageDigest digest) {
		this.digest = digest;
	}

	@Override
	public StateVerifier getVerifier() {
		return buffer;
	}
}
