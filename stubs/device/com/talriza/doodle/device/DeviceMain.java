// Runs the device stand-in as a program: `mvn -q test -Dtest=DeviceMain -Ddevice="cmd; cmd; ..."`.
// Commands: wait S, tap X Y, drag X1 Y1 X2 Y2, down/move/up X Y [P] (pointer P, 0 when left out;
// stage coordinates, 800x480, y up), tilt X Y Z (accelerometer), back, pause, resume, restart,
// screen, prefs. With no commands it runs until the main menu shows and prints it.
package com.talriza.doodle.device;

import com.talriza.doodle.screen.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceMain {
	@Test
	public void run() {
		Device d = Device.launch();
		d.until(() -> d.screen() instanceof MainScreen && (Boolean) Device.field(d.screen(), "enterIn"), 30);
		d.waitSeconds(1);
		String cmds = System.getProperty("device", "").trim();
		if (cmds.isEmpty())
			cmds = "screen";
		for (String c : cmds.split(";")) {
			System.out.println("> " + c.trim());
			System.out.print(d.run(c));
		}
	}
}
