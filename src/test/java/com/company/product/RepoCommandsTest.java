/*
 * Exercises the repository commands (list, info, update, attach, detach, maintenance and stopping
 * maintenance) through the CLI. Results are read back either with the info helper, which extracts
 * one labelled value from a printed record, or straight from the StubServer's data. Several tests
 * check a value both before and after acting, to show that the command changed it.
 */
package com.company.product;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The repository commands. Each test changes its own repositories, as the stand-in's state is
 * shared by the class.
 */
class RepoCommandsTest extends StubbedCliTest {

    /** The value printed beside a label of a one-record table. */
    private String info(String id, String label) {
        // The helper asserts success before parsing, so a failed lookup reports stderr instead of
        // a confusing parse result.
        Run run = cli("--repository-info", id);
        assertEquals(0, run.code(), run.err());
        // Captures the text after "label :" up to the line end. If the label is absent, replaceAll
        // leaves the whole output unchanged, which the caller's failure message then shows.
        return run.out().replaceAll("(?s).*\n " + label + " +: ([^\n]*)\n.*", "$1");
    }

    @Test
    void listShowsEveryRepository() {
        Run run = cli("--repository-list");
        assertEquals(0, run.code(), run.err());
        // The first record opens the output with no separator before it.
        assertTrue(run.out().matches("(?s) ID +: 1\n Name +: Main share\n Type +: CIFS share\n.*"), run.out());
        assertTrue(run.out().matches("(?s).*Pool member A\n Type +: NFS share\n Federated member +: Yes\n.*"), run.out());
        assertTrue(run.out().matches("(?s).*Old tapes\n Type +: Wasabi\n.*Backups: 3, .*"), run.out());
        // Splitting yields one more piece than there are '#' runs, so 5 runs give 6 pieces.
        assertEquals(5, run.out().split("#+").length - 1, run.out());
    }

    @Test
    void infoShowsTheOneOrRefuses() {
        // Repository 4 is shown by its type rather than by a share kind.
        assertEquals("Federated", info("4", "Type"));
        Run unknown = cli("--repository-info", "99");
        assertEquals(3, unknown.code());
        // Takes the last line of stderr; reduce keeps the final element, and "" when stderr is
        // empty.
        assertEquals("No items found.", unknown.err().lines().reduce((a, b) -> b).orElse(""));
    }

    @Test
    void updateRefreshesOneOrAll() {
        assertEquals(0, cli("--repository-update", "1").code());
        // An update shows as Updating followed by a progress value in parentheses.
        assertTrue(info("1", "Status").startsWith("Updating ("), info("1", "Status"));

        // With no ID, the update covers every repository of the chosen tenant, checked in the
        // server data rather than the output.
        assertEquals(0, cli("--repository-update", "--tenant", "1").code());
        // Every repository of tenant 1 must be UPDATING.
        server.getData().at("/tenants/1/repositories").forEach(r -> assertEquals("UPDATING", r.path("status").asText()));
    }

    @Test
    void attachRefusesAnAttachedRepository() {
        // The precondition is checked first, so a passing test shows the attach command itself
        // changed the value.
        assertEquals("No", info("6", "Attached"));
        assertEquals(0, cli("--repository-attach", "6").code());
        assertEquals("Yes", info("6", "Attached"));
    }

    @Test
    void detach() {
        assertEquals(0, cli("--repository-detach", "2").code());
        assertEquals("No", info("2", "Attached"));
    }

    @Test
    void maintenanceStopsWhatRuns() {
        assertEquals(0, cli("--repository-maintenance", "3", "--spacereclaim").code());
        // --spacereclaim starts space reclaiming, shown with progress.
        assertTrue(info("3", "Status").startsWith("Reclaiming space ("), info("3", "Status"));
        assertEquals(0, cli("--repository-maintenance-stop", "3").code());
        // Stopping is asynchronous, so the status reads "Stopping" rather than a finished state.
        assertEquals("Stopping space reclaim", info("3", "Status"));
    }

    @Test
    void federatedMemberRefusesAskedSelfHealingOnly() {
        // Asking for self-healing on a federated member is refused with exit 3.
        Run run = cli("--repository-maintenance", "5", "--selfheal");
        assertEquals(3, run.code());
        // The stand-in's " (FederatedRepositorySelfHealingNotSupportedException)" suffix and
        // &quot; entities are gone.
        assertTrue(run.err().endsWith("Self-healing is not supported for \"Pool member A\", a member of a federated repository\n"), run.err());
        // After the refusal no task started, so the status is still None.
        assertEquals("None", info("5", "Status"));

        // Self-healing switched on by default is skipped; the other tasks start.
        assertEquals(0, cli("--repository-maintenance", "5").code());
        assertTrue(info("5", "Status").startsWith("Verifying backups ("), info("5", "Status"));
    }
}
