package tech.thdev.network.flowcalladapterfactory;

public final class R {
    private R() {
    }
}
