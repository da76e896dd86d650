/*
 * Performs one real upload using the host, port, user, pass, dir, file and name system properties,
 * printing the returned result with Robolectric log output echoed to standard out.
 */
package com.tm.sdk.ftptool;

import static java.lang.System.getProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UploadExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        System.out.println(FTPTool.upload(getProperty("host"), Integer.parseInt(getProperty("port")),
                getProperty("user"), getProperty("pass"), getProperty("dir"), getProperty("file"),
                getProperty("name")));
    }
}
