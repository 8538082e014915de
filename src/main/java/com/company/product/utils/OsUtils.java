package com.company.product.utils;

import org.apache.commons.exec.ExecuteException;

public class OsUtils {

    /**
     * The outcome of an external command: its exit code, or the failure that ended it.
     */
    public static class ExecCommandResponse {
        private final int exitCode;
        private final ExecuteException exception;

        public ExecCommandResponse(int exitCode) {
            this.exitCode = exitCode;
            this.exception = null;
        }

        public ExecCommandResponse(ExecuteException exception) {
            this.exitCode = exception.getExitValue();
            this.exception = exception;
        }

        public boolean isSuccess() {
            return exception == null && exitCode == 0;
        }
    }
}
