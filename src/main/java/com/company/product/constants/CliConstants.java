/*
 * Holds the shared fixed values of the command-line tool: process exit codes, option keys, command
 * words, connection defaults and the set of supported language tags. It only declares public
 * static constants, so there is no state and no call order, and other code reads these values
 * directly.
 */
package com.company.product.constants;

import java.util.HashSet;
import java.util.Set;

public class CliConstants {

    /**
     * Fixed fallback contact values, one for sales and one for support.
     */
    public static final String FALLBACK_SALES_EMAIL = "sales@vendor.example";
    public static final String FALLBACK_SUPPORT_EMAIL = "support@vendor.example";

    /**
     * Exit codes run from 0 to 5 with no gaps or repeats, and 0 is the only success value, which
     * fits the process convention that any nonzero exit status means failure.
     */
    public static final int EXIT_NORMAL = 0;                    // command was successfully executed
    public static final int EXIT_UNKNOWN_COMMAND = 1;     // no command was recognized
    public static final int EXIT_CANNOT_LOGIN = 2;        // could not login with the provided credentials
    public static final int EXIT_COMMAND_FAILED = 3;      // command was not executed successfully
    public static final int EXIT_INTERNAL_LOCAL_FAILURE = 4; // local failure
    public static final int EXIT_NO_ARGUMENTS_SUPPLIED = 5; // no arguments were provided

    /**
     * Keys for connection, output and delivery settings; the string values, not the field names,
     * are what get matched, so changing a value here changes the key everywhere it is used.
     */
    public static final String USER_PROP = "username";
    public static final String PASSWORD_PROP = "password";
    public static final String TENANT_PROP = "tenant";
    public static final String HOST_PROP = "host";
    public static final String PORT_PROP = "port";
    public static final String FILE_PROP = "save-to";
    public static final String EMAIL_PROP = "send-by-email";
    public static final String PDF_PROP = "pdf";
    public static final String CSV_PROP = "csv";
    public static final String SUPPORT_PROP = "send-to-support";
    public static final String INCLUDE_TENANTS_PROP = "include-tenants";

    /**
     * Command and mode words, all distinct from each other and from the keys above;
     * repository-maintenance is a prefix of repository-maintenance-stop, so a prefix match would
     * find both, and only whole-word equality keeps them apart.
     */
    public static final String HELP_CMD = "help";
    public static final String HELP_CMD2 = "?";
    public static final String EXIT_CMD = "exit";
    public static final String QUIT_CMD = "quit";
    public static final String LANG_CMD = "lang";
    public static final String INTERACTIVE_MODE_CMD = "interactive";
    public static final String DEBUG_MODE_CMD = "debug";
    public static final String CLI_VERSION_CMD = "version";
    public static final String JOB_LIST_CMD = "job-list";
    public static final String JOB_RUN_CMD = "job-start";
    public static final String JOB_RUN_BACKUP_TYPE = "backup-type";
    public static final String JOB_RUN_FULL_BACKUP_MODE = "full-backup-mode";
    public static final String JOB_STOP_CMD = "job-stop";
    public static final String JOB_ENABLE_CMD = "job-enable";
    public static final String JOB_DISABLE_CMD = "job-disable";
    public static final String JOB_INFO_CMD = "job-info";
    public static final String JOB_REPORT_CMD = "job-report";
    public static final String SUPPORT_BUNDLE_CREATE_CMD = "bundle-create";
    public static final String EXPORT_BUNDLE_CREATE_CMD = "configuration-export";
    public static final String LICENSE_INFO_CMD = "license-info";
    public static final String LICENSE_INSTALL_CMD = "license-replace";
    public static final String REPO_LIST_CMD = "repository-list";
    public static final String REPO_INFO_CMD = "repository-info";
    public static final String REPO_UPDATE_CMD = "repository-update";
    public static final String REPO_ATTACH_CMD = "repository-attach";
    public static final String REPO_DETACH_CMD = "repository-detach";
    public static final String REPO_MAINTENANCE_CMD = "repository-maintenance";
    public static final String REPO_STOP_MAINTENANCE_CMD = "repository-maintenance-stop";
    public static final String REPO_MAINTENANCE_CHECK = "selfheal";
    public static final String REPO_MAINTENANCE_VERIFY = "verify";
    public static final String REPO_MAINTENANCE_RECLAIM = "spacereclaim";
    public static final String TENANT_LIST_CMD = "tenant-list";
    public static final String TENANT_INFO_CMD = "tenant-info";
    public static final String TENANT_ENABLE_CMD = "tenant-enable";
    public static final String TENANT_DISABLE_CMD = "tenant-disable";
    public static final String MSP_CERTIFICATE_ACCEPT_CMD = "msp-certificate-accept";
    public static final String SSL_CERTIFICATE_INSTALL_CMD = "ssl-certificate-install";
    public static final String SSL_PRIVATE_KEY = "private-key";
    public static final String SSL_INTERMEDIATE_CERTIFICATE = "intermediate-certificate";
    public static final String SSL_PRIVATE_KEY_PASSWORD = "private-key-password";
    public static final String DI_LIST_CMD = "inventory-list";
    public static final String DI_UPDATE_CMD = "inventory-update";
    public static final String DI_INFO_CMD = "inventory-info";
    public static final String TRANSPORTER_LIST_CMD = "transporter-list";
    public static final String TRANSPORTER_UPDATE_CMD = "transporter-update";
    public static final String TRANSPORTER_INFO_CMD = "transporter-info";

    /**
     * Null defaults mean no username or password is preset, so any code that reads them must
     * handle a missing value.
     */
    public static final String DEFAULT_USER = null;
    public static final String DEFAULT_PASSWORD = null;

    /**
     * The port default is a string, not an int, so it must be parsed wherever a number is needed.
     */
    public static final String DEFAULT_HOST = "localhost";
    public static final String DEFAULT_PORT = "4443";

    public static final String APP_NAME = "cli";

    /**
     * Held as text, so it equals only the exact string "0", not "00" or the int 0.
     */
    public static final String MASTER_TENANT_UUID = "0";

    public static final String OTP_CODE = "token";
    /**
     * A null default, like the credential defaults, so no token is preset.
     */
    public static final String DEFAULT_OTP_CODE = null;

    /**
     * Built with an instance initializer on an anonymous HashSet subclass; membership uses exact
     * string equality, so "en_US" matches but "en-US" or "en_us" does not.
     */
    public static final Set<String> SUPPORTED_LANGUAGES = new HashSet<String>(){{
        add("en_US");
        add("es_ES");
    }};
}
