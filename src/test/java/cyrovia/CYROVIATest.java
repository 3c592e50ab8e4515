/*
 * Checks CYROVIA's folder getters both inside a running OSGi framework and as plain classes. The
 * platform test starts a framework, installs the classpath jars as bundles and starts the runtime
 * bundle. It then loads CYROVIA from target/classes to compare each path; the plain test expects
 * null from every getter.
 */
package cyrovia;

import static org.junit.Assert.*;

import java.io.File;
import java.util.*;

import org.junit.Test;
import org.osgi.framework.*;
import org.osgi.framework.launch.*;

public class CYROVIATest {
	@Test
	public void callsFindFoldersInPlatform() throws Exception {
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
				Constants.FRAMEWORK_STORAGE, "target/osgi", Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		BundleContext context = framework.getBundleContext();
		Bundle runtime = null;
		for (String jar : System.getProperty("java.class.path").split(File.pathSeparator)) {
			// Skips the framework jar and the test libraries so they aren't installed as bundles.
			if (jar.endsWith(".jar") && !jar.matches(".*/(org\\.eclipse\\.osgi|junit|hamcrest)[^/]*")) {
				Bundle bundle = context.installBundle("reference:file:" + jar);
				if ("org.eclipse.core.runtime".equals(bundle.getSymbolicName())) {
					runtime = bundle;
				}
			}
		}
		// Throws NullPointerException if no jar had the symbolic name org.eclipse.core.runtime.
		runtime.start();
		File dir = new File("target/classes").getAbsoluteFile();
		Class<?> cyrovia = context.installBundle("reference:" + dir.toURI()).loadClass("cyrovia.CYROVIA");
		String root = dir + "/cyrovia/";
		assertEquals(root, call(cyrovia, "getCYROVIAPath"));
		assertEquals(root + "template/", call(cyrovia, "gettemplatePath"));
		File linux = new File(dir, "cyrovia/template/Linux");
		// An existing Linux subfolder makes gettemplatePath return it instead; the finally block
		// removes it again.
		linux.mkdirs();
		try {
			assertEquals(root + "template/Linux/", call(cyrovia, "gettemplatePath"));
		} finally {
			linux.delete();
		}
		assertEquals(root + "peripheralsDef/", call(cyrovia, "getperipheralsDefPath"));
		assertEquals(root + "toolchain/", call(cyrovia, "gettoolchainPath"));
		assertEquals(root + "3rdparty/", call(cyrovia, "get3rdpartyPath"));
		framework.stop();
	}

	/**
	 * Uses reflection because the bundle-loaded class differs from the statically imported
	 * CYROVIA.
	 */
	private static Object call(Class<?> cyrovia, String method) throws Exception {
		return cyrovia.getMethod(method).invoke(null);
	}

	@Test
	public void callsOutsidePlatform() {
		// Backslashes become forward slashes.
		assertEquals("C:/a/b/", CYROVIA.switch2LinuxStylePath("C:\\a\\b\\"));
		assertNull(CYROVIA.switch2LinuxStylePath(null));
		assertNull(CYROVIA.getCYROVIAPath());
		assertNull(CYROVIA.gettemplatePath());
		assertNull(CYROVIA.getperipheralsDefPath());
		assertNull(CYROVIA.gettoolchainPath());
		assertNull(CYROVIA.get3rdpartyPath());
	}
}
