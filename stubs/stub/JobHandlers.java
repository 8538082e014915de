/*
 * Part of the STAND-IN for the backup server (see StubServer): not the server.
 * It serves jobs, their runs and reports (JobSummaryManagement, JobManagement).
 */
package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in jobs: JobSummaryManagement lists the tenant's "jobs", JobManagement runs, stops, enables and
 * disables them and makes their reports from them.
 */
final class JobHandlers {

    private JobHandlers() {
    }

    static void register(StubServer s) {
        s.handle("JobSummaryManagement", "list", call -> {
            JsonNode filter = call.arg(0).path("filter");
            ArrayNode children = StubServer.JSON.createArrayNode();
            for (JsonNode job : StubServer.array(call.tenant, "jobs")) {
                if (!filter.isObject() || job.path(filter.path("property").asText()).asText().equals(filter.path("value").asText())) {
                    children.add(job);
                }
            }
            ObjectNode response = StubServer.JSON.createObjectNode();
            response.set("children", children);
            return response;
        });
        s.handle("JobManagement", "run", call -> {
            JsonNode request = call.arg(0);
            for (ObjectNode job : jobs(call, request.path("jobIds"))) {
                if (!job.path("enabled").asBoolean()) {
                    throw StubServer.fail("JobDisabledException", "The job \"" + job.path("name").asText() + "\" is disabled.");
                }
                if ("RUNNING".equals(job.path("crState").asText())) {
                    throw StubServer.fail("JobRunningException", "The job \"" + job.path("name").asText() + "\" is already running.");
                }
            }
            for (ObjectNode job : jobs(call, request.path("jobIds"))) {
                job.put("crState", "RUNNING").put("crProgress", 0);
                // The run's backup type and full backup mode, as asked (null: the job's own settings).
                job.set("lastRunRequest", request);
            }
            return null;
        });
        s.handle("JobManagement", "stop", call -> {
            List<ObjectNode> jobs = jobs(call, call.arg(0));
            for (ObjectNode job : jobs) {
                if (!"RUNNING".equals(job.path("crState").asText())) {
                    throw StubServer.fail("JobNotRunningException", "The job \"" + job.path("name").asText() + "\" is not running.");
                }
            }
            for (ObjectNode job : jobs) {
                // The items done so far count as OK, the rest as stopped.
                int items = job.path("items").asInt(1);
                int ok = items * job.path("crProgress").asInt() / 100;
                job.put("crState", "STOPPED").put("crProgress", 0).put("lrState", "STOPPED")
                        .put("lrVmOk", ok).put("lrVmStopped", items - ok).put("lrVmFailed", 0).put("lrVmSkipped", 0);
            }
            return null;
        });
        s.handle("JobManagement", "enable", call -> setEnabled(call, true));
        s.handle("JobManagement", "disable", call -> setEnabled(call, false));
        s.handle("JobManagement", "createReport", call -> {
            JsonNode request = call.arg(0);
            return StubServer.file(reportName(request), report(call, request));
        });
        s.handle("JobManagement", "sendReport", call -> {
            JsonNode request = call.arg(0);
            byte[] report = report(call, request);
            StubServer.mail(MiscHandlers.recipient(call, request.path("email")),
                    "Job report " + reportName(request) + " (" + report.length + " bytes)");
            return null;
        });
    }

    private static JsonNode setEnabled(StubServer.Call call, boolean enabled) {
        for (ObjectNode job : jobs(call, call.arg(0))) {
            job.put("enabled", enabled);
        }
        return null;
    }

    /** The tenant's jobs with these ids; an unknown id refuses the whole call. */
    private static List<ObjectNode> jobs(StubServer.Call call, JsonNode ids) {
        List<ObjectNode> jobs = new ArrayList<>();
        for (JsonNode id : ids) {
            ObjectNode job = StubServer.byId(StubServer.array(call.tenant, "jobs"), "id", id);
            if (job == null) {
                throw StubServer.fail("JobNotFoundException", "No job with ID " + id.asText() + ".");
            }
            jobs.add(job);
        }
        return jobs;
    }

    private static String reportName(JsonNode request) {
        String scope = request.path("jobId").isNull() || request.path("jobId").isMissingNode() ? "jobs" : "job-" + request.path("jobId").asText();
        return scope + "-report." + ("CSV".equals(request.path("format").asText()) ? "csv" : "pdf");
    }

    /**
     * One job's or all jobs' rows: CSV with a header line, or (for "pdf") a plain text body.
     */
    private static byte[] report(StubServer.Call call, JsonNode request) {
        JsonNode jobId = request.path("jobId");
        List<ObjectNode> jobs = new ArrayList<>();
        if (jobId.isNull() || jobId.isMissingNode()) {
            StubServer.array(call.tenant, "jobs").forEach(job -> jobs.add((ObjectNode) job));
        } else {
            jobs.addAll(jobs(call, StubServer.JSON.createArrayNode().add(jobId)));
        }
        boolean csv = "CSV".equals(request.path("format").asText());
        StringBuilder out = new StringBuilder(csv ? "ID,Name,Enabled,Current state,Last run,OK,Failed,Stopped,Skipped\n"
                : "Job report: " + call.tenant.path("name").asText() + "\n\n");
        for (ObjectNode job : jobs) {
            Object[] cells = {job.path("id").asText(), job.path("name").asText(), job.path("enabled").asBoolean(),
                    job.path("crState").asText("-"), job.path("lrState").asText("never"), job.path("lrVmOk").asInt(),
                    job.path("lrVmFailed").asInt(), job.path("lrVmStopped").asInt(), job.path("lrVmSkipped").asInt()};
            out.append(String.format(csv ? "%s,\"%s\",%s,%s,%s,%s,%s,%s,%s%n"
                    : "Job %s: %s%n  enabled: %s, current state: %s%n  last run: %s (OK %s, failed %s, stopped %s, skipped %s)%n", cells));
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }
}
