/*
 * Turns command outcomes into CommandResponse values while printing localized messages. Error
 * paths print through the ConsoleService field, so setConsoleService must run before them. File
 * results can be moved into a target folder, falling back to a cp process on Linux when the move
 * throws.
 */
package com.company.product.services.command.base;

import com.company.product.services.command.base.CommandResponse.RESULT;
import com.company.product.services.console.ConsoleService;
import com.company.product.services.core.annotations.Nullable;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.OsUtils;
import com.company.product.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteException;
import org.apache.commons.exec.environment.EnvironmentUtils;
import org.apache.commons.lang3.SystemUtils;

public abstract class AbstractExtDirectCommand implements Command {

	
	private ConsoleService consoleService;
	
	protected CommandResponse handleSuccess() {
		System.out.println(Lang.get("common.ok"));
		return CommandResponse.success();
	}

	/**
	 * Returns the first Error in t's cause chain, t included, or null; a RuntimeException caused
	 * by an OutOfMemoryError yields that OutOfMemoryError.
	 */
	public static Error findFirstError(Throwable t) {
	    Set<Throwable> seen = new HashSet<>();
	    Throwable current = t;

	    // seen.add returns false on a repeated throwable, which ends the loop on a cause cycle.
	    while (current != null && seen.add(current)) {
	        if (current instanceof Error error) {
	            return error;
	        }

	        current = current.getCause();
	    }

	    return null;
	}
	
	
	/**
	 * Method used to display failure message
	 * @param reason error message
	 * @return command response containing failure
	 */
	protected CommandResponse handleFailure(String reason) {
		consoleService.printError(reason);
		return CommandResponse.fail(RESULT.FAILED);
	}
	
	/**
	 * Common method to handle reponses which come as a file
	 * @param result file obtained as a result of operation
	 * @param targetPath target path for the file
	 * @return command response
	 */
	protected CommandResponse handleFileResponse(File result, String targetPath, boolean debugMode) {
		// A null targetPath leaves the file in place and reports its own path as success.
		if (result == null || !result.exists()) {
			consoleService.printError(Lang.get("common.file.fail"));
			return CommandResponse.fail(RESULT.FAILED);
		}
		File destFile = result;
		if (targetPath != null) {
			File targetFolder = new File(targetPath);
			if (!targetFolder.exists()) {
				consoleService.printError(Lang.get("common.target.path.does.not.exist"));
				return CommandResponse.fail(RESULT.FAILED);
			}
			if (!targetFolder.isDirectory()) {
				consoleService.printError(Lang.get("common.target.path.is.not.folder"));
				return CommandResponse.fail(RESULT.FAILED);
			}
			// Keeps the source name: /tmp/r.pdf with target /out becomes /out/r.pdf.
			destFile = new File(targetFolder, result.getName());
			boolean copySuccessful = false;
			
			try {
				// REPLACE_EXISTING overwrites an earlier file of the same name instead of failing
				// the move.
				Files.move(result.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
				copySuccessful = true;
				if (debugMode) {
					System.out.println(Lang.get("common.file.copy.using.java.command.success"));
				}
				
			} catch (Exception e) {
				logException(debugMode, e);
				// Off Linux there is no fallback, so copySuccessful stays false.
				if (SystemUtils.IS_OS_LINUX) {
					System.out.println(Lang.get("common.file.copy.using.linux.command"));
					try {
						OsUtils.ExecCommandResponse response = copyFileUsingLinuxCommand(result, destFile, debugMode);
						copySuccessful = response.isSuccess();
					} catch (IOException exception) {
						logException(debugMode,exception);
					}	
				}
			}
			
			// Both the flag and the file's presence must hold before success is reported.
			if (!copySuccessful || !destFile.exists()) {
				consoleService.printError(Lang.get("common.file.cannot.rename", destFile.getAbsolutePath()));
				return CommandResponse.fail(RESULT.FAILED);
			}
		}
		System.out.println(Lang.get("common.file.success", destFile.getAbsolutePath()));
		return CommandResponse.success();
	}
	
	/**
	 * Debug mode prints the full stack trace; otherwise only a short description goes to the
	 * console service.
	 */
	private void logException(boolean debugMode, Throwable exception) {
		if (debugMode) {
			exception.printStackTrace();
		}  else {
			consoleService.printError(Utils.getDescription(exception));
		}
	}
	
	private OsUtils.ExecCommandResponse copyFileUsingLinuxCommand(File sourceFile, File destFile, boolean debugMode) throws IOException {
		CommandLine commandline = new CommandLine("cp");
		// Passing false turns off commons-exec quoting, so each path reaches cp as one argument
		// unchanged.
		commandline.addArgument(sourceFile.toPath().toString(),false);
		commandline.addArgument(destFile.toPath().toString(),false);
		if (debugMode) {
			System.out.println(commandline);
		}
		try {
			DefaultExecutor exec = new DefaultExecutor();
			@SuppressWarnings("unchecked")
			Map<String, String> env = EnvironmentUtils.getProcEnvironment();
			// The default executor throws ExecuteException on a nonzero exit, which is wrapped
			// below; other IOExceptions reach the caller.
			int exitCode = exec.execute(commandline, env);
			return new OsUtils.ExecCommandResponse(exitCode);
		} catch (ExecuteException e) {
			return new OsUtils.ExecCommandResponse(e);
		}
	}

	/**
	 * Common method for handling e-mail response
	 * @param toEmail recipient e-mail 
	 * @return successful response
	 */
	protected CommandResponse handleEmailResponse(@Nullable String toEmail) {
		// A null recipient prints the localized default label; nothing is sent here.
		String toEmailStr = toEmail == null ? Lang.get("common.send.email.default") : toEmail;
		System.out.println(Lang.get("common.send.email", toEmailStr));
		return CommandResponse.success();
	}
	
	/**
	 * Converts each entry with Long.valueOf: ["1", "42"] gives [1, 42]; a non-numeric entry throws
	 * NumberFormatException.
	 */
	protected Long[] toLongArray(String[] strings) {
		Long[] longs = new Long[strings.length];
	    for (int i = 0; i < strings.length; i++) {
	    	longs[i] = Long.valueOf(strings[i]);
	    }
	    return longs;
	}
	
	/**
	 * Returns this so calls can be chained.
	 */
	@Override
	public Command setConsoleService(ConsoleService consoleService) {
		this.consoleService = consoleService;
		return this;
	}
	
	public ConsoleService getConsoleService() {
		return consoleService;
	}
}
