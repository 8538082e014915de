/*
 * Builds the Apache Commons CLI option definitions for the command-line client, plus a table that
 * maps a command's long option name to the class that carries it out. The constructor creates each
 * Option once, sorts the options into three lists and fills the handler map. Each getter then
 * builds a fresh Options set on every call from those shared Option objects. In both sets the
 * command options form one required group, so a parse must pick exactly one of them. The remaining
 * options (credentials, host, output format, SSL files and so on) can be given freely alongside
 * that command.
 */
package com.company.product.services.command.base;

import com.company.product.services.command.commands.discovery.InfoDiscoveryItemCommand;
import com.company.product.services.command.commands.discovery.ListDiscoveryItemsCommand;
import com.company.product.services.command.commands.discovery.integration.UpdateDiscoveryItemCommand;
import com.company.product.services.command.commands.job.DisableJobCommand;
import com.company.product.services.command.commands.job.EnableJobCommand;
import com.company.product.services.command.commands.job.InfoJobCommand;
import com.company.product.services.command.commands.job.ListJobsCommand;
import com.company.product.services.command.commands.job.ReportJobCommand;
import com.company.product.services.command.commands.job.RunJobCommand;
import com.company.product.services.command.commands.job.StopJobCommand;
import com.company.product.services.command.commands.lang.SetupLanguageCommand;
import com.company.product.services.command.commands.license.InfoLicenseCommand;
import com.company.product.services.command.commands.license.InstallLicenseCommand;
import com.company.product.services.command.commands.misc.CreateExportBundleCommand;
import com.company.product.services.command.commands.misc.CreateSupportBundleCommand;
import com.company.product.services.command.commands.msp.MSPCertificateAcceptCommand;
import com.company.product.services.command.commands.mt.DisableTenantCommand;
import com.company.product.services.command.commands.mt.EnableTenantCommand;
import com.company.product.services.command.commands.mt.InfoTenantCommand;
import com.company.product.services.command.commands.mt.ListTenantCommand;
import com.company.product.services.command.commands.repo.AttachRepoCommand;
import com.company.product.services.command.commands.repo.DetachRepoCommand;
import com.company.product.services.command.commands.repo.InfoRepoCommand;
import com.company.product.services.command.commands.repo.ListRepoCommand;
import com.company.product.services.command.commands.repo.StartRepoMaintenanceCommand;
import com.company.product.services.command.commands.repo.StopRepoMaintenanceCommand;
import com.company.product.services.command.commands.repo.UpdateRepoCommand;
import com.company.product.services.command.commands.sslcertificate.InstallSslCertificateCommand;
import com.company.product.services.command.commands.transporter.InfoTransporterCommand;
import com.company.product.services.command.commands.transporter.ListTransportersCommand;
import com.company.product.services.command.commands.transporter.UpdateTransporterCommand;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class OptionStorage {

    /**
     * Keyed by long option name, never by short name: "job-start" maps to RunJobCommand, and "jr"
     * has no entry. Only the thirty shared command options plus "lang" have entries; help, ?,
     * interactive, version, exit and quit have none.
     */
    private Map<String, Class<? extends Command>> commandHandlers;
    /**
     * Top-level choices for the normal set: help in two spellings, interactive, version and lang,
     * followed by the shared command set.
     */
    private List<Option> normalOptionList;
    /**
     * Differs from the normal list only in offering exit and quit instead of interactive.
     */
    private List<Option> interactiveOptionList;
    /**
     * Modifier options that are never placed in the required group, so any number of them can
     * accompany the chosen command; both getters add this same list.
     */
    private List<Option> otherOptionsList;

    /**
     * Every description is fetched through Lang.get while this constructor runs, so the stored
     * description text is fixed to the language active at that moment.
     */
    public OptionStorage() {
        // OptionBuilder keeps its pending settings in static fields, and create() builds the
        // Option from them and then resets them. Each option's calls therefore have to end with
        // create() before the next option's calls begin, or settings would carry over into the
        // wrong option.
        OptionBuilder.withLongOpt("username");
        OptionBuilder.withDescription(Lang.get("cmd.user.cmt"));
        OptionBuilder.hasArg();
        // Passing "u" sets the short name, so -u and --username both name this option, and each
        // expects one value.
        Option userOption = OptionBuilder.create("u");

        OptionBuilder.withLongOpt("password");
        OptionBuilder.withDescription(Lang.get("cmd.password.cmt"));
        OptionBuilder.hasArg();
        Option passwordOption = OptionBuilder.create("pwd");

        OptionBuilder.withLongOpt("tenant");
        OptionBuilder.withDescription(Lang.get("cmd.tenant.cmt"));
        OptionBuilder.hasArg();
        Option tenantOption = OptionBuilder.create("tnt");

        OptionBuilder.withLongOpt("host");
        OptionBuilder.withDescription(Lang.get("cmd.host.cmt"));
        OptionBuilder.hasArg();
        Option hostOption = OptionBuilder.create("t");

        OptionBuilder.withLongOpt("port");
        OptionBuilder.withDescription(Lang.get("cmd.port.cmt"));
        OptionBuilder.hasArg();
        Option portOption = OptionBuilder.create("p");

        OptionBuilder.withLongOpt("save-to");
        OptionBuilder.withDescription(Lang.get("cmd.file.cmt"));
        OptionBuilder.hasArg();
        Option targetFileOption = OptionBuilder.create("f");

        OptionBuilder.withLongOpt("send-by-email");
        OptionBuilder.withDescription(Lang.get("cmd.email.cmt"));
        // hasOptionalArg lets -eml appear either alone or followed by one value, so the option's
        // bare presence is also meaningful.
        OptionBuilder.hasOptionalArg();
        Option targetEmailOption = OptionBuilder.create("eml");

        OptionBuilder.withLongOpt("pdf");
        OptionBuilder.withDescription(Lang.get("cmd.pdf.cmt"));
        // Calling create() with no short name yields a long-only option, --pdf.
        // OptionBuilder.create() throws IllegalArgumentException when no long name has been set,
        // so withLongOpt must precede it.
        Option pdfFormatOption = OptionBuilder.create();

        OptionBuilder.withLongOpt("csv");
        OptionBuilder.withDescription(Lang.get("cmd.csv.cmt"));
        Option csvFormatOption = OptionBuilder.create();

        OptionBuilder.withLongOpt("send-to-support");
        OptionBuilder.withDescription(Lang.get("cmd.support.cmt"));
        Option targetSupportOption = OptionBuilder.create("sup");

        OptionBuilder.withLongOpt("include-tenants");
        OptionBuilder.withDescription(Lang.get("cmd.include.tenants.cmt"));
        Option includeTenantsOption = OptionBuilder.create("ite");

        OptionBuilder.withLongOpt("token");
        OptionBuilder.withDescription(Lang.get("cmd.support.twofa.cmt"));
        OptionBuilder.hasArg();
        // The short and long names are both "token", so -token and --token name the same option.
        Option twofaSupportOption = OptionBuilder.create("token");

        OptionBuilder.withLongOpt("help");
        OptionBuilder.withDescription(Lang.get("cmd.help.cmt"));
        Option helpOption = OptionBuilder.create("h");

        OptionBuilder.withLongOpt("?");
        OptionBuilder.withDescription(Lang.get("cmd.help.cmt"));
        // The short and long names are both "?". This gives a second help spelling that is a
        // separate Option from -h; because both sit in the same group, only one of them can be
        // given.
        Option helpOption2 = OptionBuilder.create("?");

        // Only the normal list contains this option, so it is not defined in the set that
        // getInteractiveOptions builds.
        OptionBuilder.withLongOpt("interactive");
        OptionBuilder.withDescription(Lang.get("cmd.int.cmt"));
        Option interactiveOption = OptionBuilder.create("i");

        OptionBuilder.withLongOpt("debug");
        OptionBuilder.withDescription(Lang.get("cmd.debug.cmt"));
        Option debugOption = OptionBuilder.create();

        OptionBuilder.withLongOpt("exit");
        OptionBuilder.withDescription(Lang.get("cmd.exit.cmt"));
        Option exitOption = OptionBuilder.create("e");

        OptionBuilder.withLongOpt("quit");
        OptionBuilder.withDescription(Lang.get("cmd.quit.cmt"));
        Option quitOption = OptionBuilder.create("q");

        OptionBuilder.withLongOpt("lang");
        OptionBuilder.withDescription(Lang.get("cmd.lang.cmt"));
        OptionBuilder.hasArg();
        Option langOption = OptionBuilder.create("l");

        OptionBuilder.withLongOpt("version");
        OptionBuilder.withDescription(Lang.get("cmd.cli.version.cmt"));
        Option cliVersionOption = OptionBuilder.create();

        OptionBuilder.withLongOpt("job-list");
        OptionBuilder.withDescription(Lang.get("cmd.job.list.cmt"));
        Option jobListOption = OptionBuilder.create("jl");

        OptionBuilder.withLongOpt("job-start");
        OptionBuilder.withDescription(Lang.get("cmd.job.run.cmt"));
        OptionBuilder.hasArg();
        Option jobRunOption = OptionBuilder.create("jr");

        OptionBuilder.withLongOpt("job-stop");
        OptionBuilder.withDescription(Lang.get("cmd.job.stop.cmt"));
        OptionBuilder.hasArg();
        Option jobStopOption = OptionBuilder.create("js");

        OptionBuilder.withLongOpt("job-enable");
        OptionBuilder.withDescription(Lang.get("cmd.job.enable.cmt"));
        // UNLIMITED_VALUES lets one occurrence collect several values. For example, --job-enable a
        // b c yields three values for job-enable rather than leaving b and c as leftover
        // arguments.
        OptionBuilder.hasArgs(Option.UNLIMITED_VALUES);
        Option jobEnableOption = OptionBuilder.create("je");

        OptionBuilder.withLongOpt("job-disable");
        OptionBuilder.withDescription(Lang.get("cmd.job.disable.cmt"));
        OptionBuilder.hasArgs(Option.UNLIMITED_VALUES);
        Option jobDisableOption = OptionBuilder.create("jd");

        OptionBuilder.withLongOpt("job-info");
        OptionBuilder.withDescription(Lang.get("cmd.job.info.cmt"));
        OptionBuilder.hasArgs(Option.UNLIMITED_VALUES);
        Option jobInfoOption = OptionBuilder.create("ji");

        OptionBuilder.withLongOpt("job-report");
        OptionBuilder.withDescription(Lang.get("cmd.job.report.cmt"));
        // Unlike job-start and job-stop, job-report may be given with no value after it.
        OptionBuilder.hasOptionalArg();
        Option jobReportOption = OptionBuilder.create("jp");

        // Option.builder() without a short name also gives long-only options. These two are
        // modifiers held in otherOptionsList, not commands in the group.
        Option jobBackupType = Option.builder()
                .desc(Lang.get("cmd.job.backup.type.cmt"))
                .longOpt("backup-type")
                .hasArg().build();

        Option jobFullBackupMode = Option.builder()
                .desc(Lang.get("cmd.job.full.backup.mode.cmt"))
                .longOpt("full-backup-mode")
                .hasArg().build();

        OptionBuilder.withLongOpt("bundle-create");
        OptionBuilder.withDescription(Lang.get("cmd.support.bundle.create.cmt"));
        Option supportBundleCreateOption = OptionBuilder.create("bc");

        OptionBuilder.withLongOpt("configuration-export");
        OptionBuilder.withDescription(Lang.get("cmd.export.bundle.create.cmt"));
        Option exportBundleCreateOption = OptionBuilder.create("ce");

        OptionBuilder.withLongOpt("repository-list");
        OptionBuilder.withDescription(Lang.get("cmd.repo.list.cmt"));
        Option repoListOption = OptionBuilder.create("rl");

        OptionBuilder.withLongOpt("repository-info");
        OptionBuilder.withDescription(Lang.get("cmd.repo.info.cmt"));
        OptionBuilder.hasArg();
        Option repoInfoOption = OptionBuilder.create("ri");

        OptionBuilder.withLongOpt("repository-update");
        OptionBuilder.withDescription(Lang.get("cmd.repo.update.cmt"));
        OptionBuilder.hasOptionalArg();
        Option repoUpdateOption = OptionBuilder.create("ru");

        OptionBuilder.withLongOpt("repository-attach");
        OptionBuilder.withDescription(Lang.get("cmd.repo.attach.cmt"));
        OptionBuilder.hasArg();
        Option repoAttachOption = OptionBuilder.create("ra");

        OptionBuilder.withLongOpt("repository-detach");
        OptionBuilder.withDescription(Lang.get("cmd.repo.detach.cmt"));
        OptionBuilder.hasArg();
        Option repoDetachOption = OptionBuilder.create("rd");

        OptionBuilder.withLongOpt("repository-maintenance");
        OptionBuilder.withDescription(Lang.get("cmd.repo.consolidate.cmt"));
        OptionBuilder.hasArg();
        Option repoStartMaintenanceOption = OptionBuilder.create("rm");

        OptionBuilder.withLongOpt("repository-maintenance-stop");
        OptionBuilder.withDescription(Lang.get("cmd.repo.stop.consolidate.cmt"));
        OptionBuilder.hasArg();
        Option repoStopMaintenanceOption = OptionBuilder.create("rms");

        // Here the description is set before the long name. The order of OptionBuilder calls does
        // not matter, as long as both come before create().
        OptionBuilder.withDescription(Lang.get("cmd.repo.check.cmt"));
        OptionBuilder.withLongOpt("selfheal");
        Option repoCheck = OptionBuilder.create();

        OptionBuilder.withDescription(Lang.get("cmd.repo.verify.cmt"));
        OptionBuilder.withLongOpt("verify");
        Option repoVerify = OptionBuilder.create();

        OptionBuilder.withDescription(Lang.get("cmd.repo.reclaim.cmt"));
        OptionBuilder.withLongOpt("spacereclaim");
        Option repoReclaim = OptionBuilder.create();

        OptionBuilder.withLongOpt("license-info");
        OptionBuilder.withDescription(Lang.get("cmd.license.info.cmt"));
        Option licenseInfo = OptionBuilder.create("li");

        OptionBuilder.withLongOpt("license-replace");
        OptionBuilder.withDescription(Lang.get("cmd.license.install.cmt"));
        OptionBuilder.hasArg();
        Option licenseInstall = OptionBuilder.create("lin");

        OptionBuilder.withLongOpt("tenant-list");
        OptionBuilder.withDescription(Lang.get("cmd.tenant.list.cmt"));
        Option tenantListOption = OptionBuilder.create("tl");

        OptionBuilder.withLongOpt("tenant-info");
        OptionBuilder.withDescription(Lang.get("cmd.tenant.info.cmt"));
        OptionBuilder.hasArg();
        Option tenantInfoOption = OptionBuilder.create("ti");

        OptionBuilder.withLongOpt("tenant-enable");
        OptionBuilder.withDescription(Lang.get("cmd.tenant.enable.cmt"));
        OptionBuilder.hasArg();
        Option tenantEnableOption = OptionBuilder.create("te");

        OptionBuilder.withLongOpt("tenant-disable");
        OptionBuilder.withDescription(Lang.get("cmd.tenant.disable.cmt"));
        OptionBuilder.hasArg();
        Option tenantDisableOption = OptionBuilder.create("td");

        OptionBuilder.withLongOpt("msp-certificate-accept");
        OptionBuilder.withDescription(Lang.get("cmd.msp.certificate.accept.cmt"));
        Option mcaOption = OptionBuilder.create("mca");

        OptionBuilder.withLongOpt("ssl-certificate-install");
        OptionBuilder.withDescription(Lang.get("cmd.ssl.certificate.install.cmt"));
        OptionBuilder.hasArg();
        Option sslCertInstallOption = OptionBuilder.create("sci");

        // The three SSL options are long-only modifiers outside the command group. That lets them
        // combine with --ssl-certificate-install, which itself takes one value.
        Option sslPrivateKeyOption = Option.builder()
                .longOpt("private-key")
                .desc(Lang.get("cmd.ssl.private.key.cmt"))
                .hasArg().build();

        Option sslIntermediateOption = Option.builder()
                .longOpt("intermediate-certificate")
                .desc(Lang.get("cmd.ssl.intermediate.cmt"))
                .hasArg().build();

        Option sslPrivateKeyPasswordOption = Option.builder()
                .longOpt("private-key-password")
                .desc(Lang.get("cmd.ssl.private.key.password.cmt"))
                .hasArg().build();

        OptionBuilder.withLongOpt("inventory-list");
        OptionBuilder.withDescription(Lang.get("cmd.di.list.cmt"));
        Option diListOption = OptionBuilder.create("il");

        OptionBuilder.withLongOpt("inventory-update");
        OptionBuilder.withDescription(Lang.get("cmd.di.update.cmt"));
        OptionBuilder.hasOptionalArg();
        Option diUpdateOption = OptionBuilder.create("iu");

        OptionBuilder.withLongOpt("inventory-info");
        OptionBuilder.withDescription(Lang.get("cmd.di.info.cmt"));
        OptionBuilder.hasArg();
        Option diInfoOption = OptionBuilder.create("ii");

        OptionBuilder.withLongOpt("transporter-list");
        OptionBuilder.withDescription(Lang.get("cmd.transporter.list.cmt"));
        Option transporterListOption = OptionBuilder.create("trl");

        OptionBuilder.withLongOpt("transporter-update");
        OptionBuilder.withDescription(Lang.get("cmd.transporter.update.cmt"));
        OptionBuilder.hasOptionalArg();
        Option transporterUpdateOption = OptionBuilder.create("tru");

        OptionBuilder.withLongOpt("transporter-info");
        OptionBuilder.withDescription(Lang.get("cmd.transporter.info.cmt"));
        OptionBuilder.hasArg();
        Option transporterInfoOption = OptionBuilder.create("tri");



        // IMPORTANT: new commands must be registered in both normalOptionList and interactiveOptionList.

        List<Option> basicSet = CollectionUtils.arl(jobListOption,
                jobRunOption,
                jobStopOption,
                jobEnableOption,
                jobDisableOption,
                jobInfoOption,
                jobReportOption,
                supportBundleCreateOption,
                exportBundleCreateOption,
                repoListOption,
                repoInfoOption,
                repoUpdateOption,
                repoAttachOption,
                repoDetachOption,
                repoStartMaintenanceOption,
                repoStopMaintenanceOption,
                tenantListOption,
                tenantInfoOption,
                tenantEnableOption,
                tenantDisableOption,
                mcaOption,
                sslCertInstallOption,
                licenseInfo,
                licenseInstall,
                diListOption,
                diUpdateOption,
                diInfoOption,
                transporterListOption,
                transporterUpdateOption,
                transporterInfoOption);

        // Wrapping the result in a new ArrayList gives a list that addAll can grow, whatever list
        // type CollectionUtils.arl returns. The fixed entries come first, then the shared command
        // set.
        normalOptionList = new ArrayList<>(CollectionUtils.arl(helpOption, helpOption2, interactiveOption, cliVersionOption, langOption));
        normalOptionList.addAll(basicSet);


        interactiveOptionList = new ArrayList<>(CollectionUtils.arl(helpOption,
                helpOption2,
                exitOption,
                quitOption,
                cliVersionOption,
                langOption));
        // Both lists now hold the very same Option instances from basicSet, so a change made to
        // one of those options shows in both sets.
        interactiveOptionList.addAll(basicSet);

        // Assigned without a copy, unlike the two command lists, because no later code in this
        // class appends to it.
        otherOptionsList = CollectionUtils.arl(userOption,
                passwordOption,
                hostOption,
                portOption,
                targetFileOption,
                targetEmailOption,
                pdfFormatOption,
                csvFormatOption,
                targetSupportOption,
                includeTenantsOption,
                tenantOption,
                debugOption,
                repoCheck,
                repoVerify,
                repoReclaim,
                twofaSupportOption,
                jobBackupType,
                jobFullBackupMode,
                sslPrivateKeyOption,
                sslIntermediateOption,
                sslPrivateKeyPasswordOption);


        // CollectionUtils.map is called with alternating name and class arguments, so every key
        // must be directly followed by its class. A key must equal an option's long name exactly;
        // for example, -rm is reached through "repository-maintenance", since "rm" has no entry.
        commandHandlers = CollectionUtils.map("job-list", ListJobsCommand.class,
                "job-start", RunJobCommand.class,
                "job-stop", StopJobCommand.class,
                "job-enable", EnableJobCommand.class,
                "job-disable", DisableJobCommand.class,
                "job-info", InfoJobCommand.class,
                "job-report", ReportJobCommand.class,
                "repository-list", ListRepoCommand.class,
                "repository-info", InfoRepoCommand.class,
                "repository-update", UpdateRepoCommand.class,
                "repository-attach", AttachRepoCommand.class,
                "repository-detach", DetachRepoCommand.class,
                "repository-maintenance", StartRepoMaintenanceCommand.class,
                "repository-maintenance-stop", StopRepoMaintenanceCommand.class,
                "bundle-create", CreateSupportBundleCommand.class,
                "configuration-export", CreateExportBundleCommand.class,
                "license-info", InfoLicenseCommand.class,
                "license-replace", InstallLicenseCommand.class,
                "tenant-list", ListTenantCommand.class,
                "tenant-info", InfoTenantCommand.class,
                "tenant-enable", EnableTenantCommand.class,
                "tenant-disable", DisableTenantCommand.class,
                "msp-certificate-accept", MSPCertificateAcceptCommand.class,
                "ssl-certificate-install", InstallSslCertificateCommand.class,
                "inventory-list", ListDiscoveryItemsCommand.class,
                "inventory-update", UpdateDiscoveryItemCommand.class,
                "inventory-info", InfoDiscoveryItemCommand.class,
                "transporter-list", ListTransportersCommand.class,
                "transporter-update", UpdateTransporterCommand.class,
                "transporter-info", InfoTransporterCommand.class,
                "lang", SetupLanguageCommand.class
        );

// IMPORTANT: new commands must be registered here!!!

    }

    /**
     * Returns the map field itself rather than a copy, so every caller shares this one instance.
     */
    public Map<String, Class<? extends Command>> getCommandHandlers() {
        return commandHandlers;
    }

    /**
     * Builds a new Options set on each call from the shared Option objects. For example, -jr
     * nightly -f out.pdf --pdf selects job-start in the group and adds the free modifiers -f and
     * --pdf. By contrast, -jl -rl selects two group members and is rejected, and an invocation
     * with no command fails because the group is required.
     */
    public Options getNormalOptions() {
        Options options = new Options();

        OptionGroup group = new OptionGroup();
        // setRequired(true) makes a parse report a missing option when none of the group's members
        // is given. The group on its own already limits the choice to at most one member.
        group.setRequired(true);

        for (Option opt : normalOptionList) {
            group.addOption(opt);
        }

        // addOptionGroup also registers each member as an ordinary option of the set and clears
        // that option's own required flag. Group membership is therefore what enforces the
        // one-command rule.
        options.addOptionGroup(group);

        // Added one by one outside any group, so each may appear together with the chosen command
        // and with the other modifiers.
        for (Option opt : otherOptionsList) {
            options.addOption(opt);
        }

        return options;
    }

    /**
     * Mirrors getNormalOptions and differs only in where the group's members come from: exit and
     * quit can be chosen here and interactive cannot. The shared commands and the modifiers are
     * the same Option objects used by the normal set.
     */
    public Options getInteractiveOptions() {
        Options options = new Options();

        OptionGroup group = new OptionGroup();
        group.setRequired(true);

        for (Option opt : interactiveOptionList) {
            group.addOption(opt);
        }

        options.addOptionGroup(group);

        for (Option opt : otherOptionsList) {
            options.addOption(opt);
        }

        return options;
    }
}
