/*
 * Carries the exit code of one shell run as a read-only field.
 */
package utils;

public final class CommandResult {
	public final int exitCode;
	
	CommandResult(int exitCode){
		this.exitCode = exitCode;
	}
}
