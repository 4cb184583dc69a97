package utils;

import java.io.InputStream;
import java.io.OutputStream;

public final class CommandExecutor {
	// runs the text through sh on its standard input and waits for the exit code
	public static CommandResult execute(String command){
		try {
			// stderr is merged into stdout, so one read loop drains both. A pipe left full would
			// block the shell.
			Process process = new ProcessBuilder("sh").redirectErrorStream(true).start();
			OutputStream stdin = process.getOutputStream();
			// The bytes use the platform default charset. Closing stdin ends sh's input, so it
			// exits after the last command.
			stdin.write(command.getBytes());
			stdin.close();
			InputStream stdout = process.getInputStream();
			byte[] buffer = new byte[1024];
			// The output is discarded. It is read only so the process can run to its end.
			while (stdout.read(buffer) != -1) {
			}
			return new CommandResult(process.waitFor());
		} catch (Exception e) {
			e.printStackTrace();
			// -1 means sh could not be started or the wait was interrupted.
			return new CommandResult(-1);
		}
	}
}
