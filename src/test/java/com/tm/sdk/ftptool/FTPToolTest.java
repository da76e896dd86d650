/*
 * Exercises FTPTool against an in-memory FTP server, started fresh for each test with one account
 * whose home holds an empty directory. Each test then checks the bytes the server stored, whether
 * the client is still connected, and the messages Robolectric's log shadow captured under the
 * FTPTOOL tag.
 */
package com.tm.sdk.ftptool;

import static org.junit.Assert.*;

import java.nio.file.Files;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.*;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.*;
import org.mockftpserver.fake.filesystem.*;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FTPToolTest {
    FakeFtpServer server = new FakeFtpServer();
    UnixFakeFileSystem fs = new UnixFakeFileSystem();
    /**
     * A zero, a 0xff and a newline: bytes that a text-mode or sign-altering transfer would change,
     * so the byte comparisons catch it.
     */
    byte[] data = {0, 1, (byte) 0xff, '\n'};
    String local;
    int port;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server choose a free port; the real one can only be read back after
        // start.
        server.setServerControlPort(0);
        server.addUserAccount(new UserAccount("u", "p", "/home"));
        fs.add(new DirectoryEntry("/home/d"));
        server.setFileSystem(fs);
        server.start();
        port = server.getServerControlPort();
        local = Files.write(Files.createTempFile("ftp", ".bin"), data).toString();
    }

    @After
    public void stop() {
        server.stop();
    }

    byte[] stored(String path) throws Exception {
        return ((FileEntry) fs.getEntry(path)).createInputStream().readAllBytes();
    }

    @Test
    public void uploadStoresSameBytes() throws Exception {
        assertTrue(FTPTool.upload("127.0.0.1", port, "u", "p", "/home/d", local, "x"));
        assertArrayEquals(data, stored("/home/d/x"));
        // Walks this process's open descriptors under Linux /proc to prove upload closed its
        // handle on the local file.
        for (java.io.File fd : new java.io.File("/proc/self/fd").listFiles())
            assertNotEquals(local, fd.getCanonicalPath());
    }

    @Test
    public void stepByStepOnOwnClient() throws Exception {
        FTPClient client = new FTPClient();
        assertTrue(FTPTool.connect(client, "127.0.0.1", port, "u", "p"));
        assertTrue(FTPTool.storeFile(client, "y", local));
        // storeFile disconnects the client itself, and with no directory change the file lands in
        // the account's home.
        assertFalse(client.isConnected());
        assertArrayEquals(data, stored("/home/y"));
    }

    @Test
    public void testLogsUnderTag() {
        FTPTool.Test();
        assertEquals("TestTest ", ShadowLog.getLogsForTag("FTPTOOL").get(0).msg);
    }

    @Test
    public void failures() {
        FTPClient client = new FTPClient();
        assertFalse(FTPTool.connect(client, "127.0.0.1", port, "u", "wrong"));
        assertFalse(client.isConnected());
        assertFalse(FTPTool.upload("127.0.0.1", port, "u", "p", "/home/none", local, "x"));
        // The failed login and the upload into a missing directory together log exactly five
        // messages.
        assertEquals(5, ShadowLog.getLogsForTag("FTPTOOL").size());
        assertTrue(FTPTool.connect(client, "127.0.0.1", port, "u", "p"));
        assertFalse(FTPTool.storeFile(client, "x", local + ".missing"));
        assertFalse(client.isConnected());
        // With the server down the connection is refused, and upload must report false instead of
        // throwing.
        server.stop();
        assertFalse(FTPTool.upload("127.0.0.1", port, "u", "p", "/home/d", local, "x"));
    }
}
