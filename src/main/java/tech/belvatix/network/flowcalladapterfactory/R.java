package tech.belvatix.network.flowcalladapterfactory;

public final class R {
    private R() {
    }
}
