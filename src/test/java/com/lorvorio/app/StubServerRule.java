package com.lorvorio.app;

import org.junit.rules.ExternalResource;

import server.StubServer;

/**
 * Runs the stub server in the test's JVM on a free port for each test, and points the app's base URL
 * (AppConfig.getBaseUrl, the app.base.url setting) at it. Use as {@code @Rule public StubServerRule
 * server = new StubServerRule();}.
 */
public class StubServerRule extends ExternalResource {
    private StubServer server;

    @Override
    protected void before() {
        server = StubServer.start(0);
        System.setProperty("app.base.url", "http://localhost:" + server.getPort() + "/");
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("app.base.url");
    }

    public StubServer get() {
        return server;
    }
}
