/*
 * Drives the job commands (list, info, start, stop, enable, disable and report) through the CLI
 * and checks both the printed text and what the StubServer stored. The server's state lasts for
 * the whole class, so each test works on its own job IDs, and the list test asserts only rows that
 * no other test changes. Report files go to a JUnit temporary folder; the save, mail and refusal
 * paths are all covered.
 */
package com.company.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.company.product.services.i18n.Lang;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JobCommandsTest extends StubbedCliTest {

    /**
     * JUnit injects an empty temporary directory here, used as the --save-to target for reports.
     */
    @TempDir
    Path dir;

    /**
     * The exit code is ignored; callers only look for text in the printed record.
     */
    private String info(String id) {
        return cli("--job-info", id).out();
    }

    @Test
    void listShowsEveryJobOfTheTenant() {
        Run run = cli("--job-list");
        assertEquals(0, run.code(), run.err());
        // The table header opens with the padded ID column, so a change in column widths breaks
        // this check.
        assertTrue(run.out().startsWith("ID     | Name "), run.out());
        // Rows that no other test of this class changes.
        assertTrue(run.out().contains("\n3      | Cloud replica                  | Disabled                   | Stopped (OK: 1, failed: 0, stopped: 2, skipped: 0)"), run.out());
        assertTrue(run.out().contains("\n6      | Nightly archive                | Failed                     | Failed (OK: 0, failed: 2, stopped: 0, skipped: 0)"), run.out());
        // Nine lines in all, header included, so an extra or missing job row fails the test.
        assertEquals(9, run.out().split("\n").length);
        // This is an exact match, including the single trailing newline.
        assertEquals("No items found.\n", cli("--job-list", "--tenant", "2").out());
    }

    @Test
    void infoShowsOneRecordPerIdOrRefuses() {
        // Several IDs in one command print one record each, in the given order, separated by a run
        // of '#'.
        Run run = cli("--job-info", "1", "6");
        assertEquals(0, run.code(), run.err());
        assertTrue(run.out().matches("(?s) ID +: 1\n Name +: Daily VM backup\n Status +: Waiting for its schedule\n Last run +: Successful\n#+\n ID +: 6\n.*"
                + " Last run +: Failed \\(OK: 0, failed: 2, stopped: 0, skipped: 0\\)\n"), run.out());
        Run unknown = cli("--job-info", "99");
        // An unknown ID exits with 3, and the message is the last thing written to stderr.
        assertEquals(3, unknown.code());
        assertTrue(unknown.err().endsWith("No job with ID 99 was found.\n"), unknown.err());
        Run bad = cli("--job-info", "abc");
        assertEquals(3, bad.code());
        // A non-numeric ID is echoed back in double quotes.
        assertTrue(bad.err().contains("\"abc\""), bad.err());
    }

    @Test
    void startRunsAnEnabledJob() {
        assertEquals(0, cli("--job-start", "5").code());
        // Starting the job reports it as running at 0%.
        assertTrue(info("5").contains("Status   : Running (0%)"));
    }

    @Test
    void fullBackupModeNeedsBackupTypeFull() {
        // The expected text is built from the same localisation key the CLI uses, filled with the
        // two option names.
        String message = Lang.get("service.command.job.run.full.backup", "full-backup-mode", "backup-type");
        Run run = cli("--job-start", "8", "--full-backup-mode", "active");
        assertEquals(3, run.code());
        assertTrue(run.err().contains(message), run.err());
        // The refused combination must be rejected before any request is sent, so the job must not
        // be running.
        assertFalse(info("8").contains("Running"), "a refused combination reached the server");
        assertEquals(0, cli("--job-start", "8", "--backup-type", "Full", "--full-backup-mode", "synthetic").code());
        // The body the server recorded shows that the CLI upper-cases the backup type and mode,
        // and sends runType ALL with the single job id.
        assertEquals("{\"jobIds\":[8],\"runType\":\"ALL\",\"backupType\":\"FULL\",\"fullBackupMode\":\"SYNTHETIC\"}",
                server.getData().at("/tenants/0/jobs/7/lastRunRequest").toString());
    }

    @Test
    void stopEndsARunningJob() {
        assertEquals(0, cli("--job-stop", "4").code());
        // Stopping changes both the current status and the last run's counts.
        assertTrue(info("4").contains("Status   : Stopped\n Last run : Stopped (OK: 1, failed: 0, stopped: 3, skipped: 0)"), info("4"));
    }

    @Test
    void disableAndEnableEachId() {
        assertEquals(0, cli("--job-disable", "2", "7").code());
        // Counts the matches by splitting: two "Disabled" statuses give three pieces, and three
        // minus one is 2.
        assertEquals(2, cli("--job-info", "2", "7").out().split("Status +: Disabled").length - 1);
        assertEquals(0, cli("--job-enable", "2", "7").code());
        // Enabling both jobs again must leave no "Disabled" anywhere in either record.
        assertFalse(cli("--job-info", "2", "7").out().contains("Disabled"));
    }

    @Test
    void reportIsSavedOrMailed() throws IOException {
        Run all = cli("--job-report", "--csv", "--save-to", dir.toString());
        assertEquals(0, all.code(), all.err());
        // With no job IDs the report covers all jobs and gets the default name jobs-report.csv;
        // stdout holds only the success line.
        assertEquals(Lang.get("common.file.success", dir.resolve("jobs-report.csv").toString()) + "\n", all.out());
        String csv = Files.readString(dir.resolve("jobs-report.csv"));
        assertTrue(csv.startsWith("ID,Name,") && csv.contains("\n6,\"Nightly archive\",true,FAILED,FAILED,0,2,0,0\n"), csv);
        // A header line plus one row per job; text fields are quoted and booleans are printed as
        // true or false.
        assertEquals(9, csv.split("\n").length);

        // A report for a single ID is named after that job, so it does not overwrite the all-jobs
        // file.
        assertEquals(0, cli("--job-report", "1", "--pdf", "--save-to", dir.toString()).code());
        String one = Files.readString(dir.resolve("job-1-report.pdf"));
        // The file is read as text and must name job 1 and no other job.
        assertTrue(one.contains("Daily VM backup") && !one.contains("File servers"), one);

        // --send-by-email without an address goes to the default recipient, as the closing line
        // confirms.
        Run mailed = cli("--job-report", "--send-by-email");
        assertEquals(0, mailed.code());
        assertTrue(mailed.out().contains("MAIL to admin@master.example: Job report jobs-report.pdf"), mailed.out());
        assertTrue(mailed.out().endsWith(Lang.get("common.send.email", Lang.get("common.send.email.default")) + "\n"), mailed.out());
    }

    @Test
    void reportTargetMustBeAnExistingFolder() throws IOException {
        // A path that does not exist is refused with exit 3.
        Run missing = cli("--job-report", "--save-to", dir.resolve("nope").toString());
        assertEquals(3, missing.code());
        assertTrue(missing.err().endsWith(Lang.get("common.target.path.does.not.exist") + "\n"), missing.err());
        Path file = Files.createFile(dir.resolve("a-file"));
        // An existing regular file is refused as well; only a folder is accepted.
        Run notFolder = cli("--job-report", "--save-to", file.toString());
        assertEquals(3, notFolder.code());
        assertTrue(notFolder.err().endsWith(Lang.get("common.target.path.is.not.folder") + "\n"), notFolder.err());
    }
}
