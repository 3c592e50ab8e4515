/*
 * Resolves absolute paths to resource folders inside the installed CYROVIA plugin bundle. The
 * bundle root comes from OSGi, "cyrovia" and a folder name are appended, and each public folder
 * getter turns backslashes into forward slashes. A failure to resolve the bundle becomes null,
 * which every folder getter passes on.
 */
package cyrovia;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class CYROVIA {
	public static String FileString = "";
	
	public static String getPluginRootPath() throws Exception{
		Bundle bundle = Platform.getBundle("CYROVIA");         
		// Platform.resolve turns the bundle-internal entry URL into a file URL; if no bundle has
		// this name, getBundle gives null and this line throws.
		URL pluginURL = Platform.resolve(bundle.getEntry("/"));
		File pluginDir = new File(pluginURL.getPath());
		return pluginDir.getAbsolutePath();
	}
	
	public static String getCYROVIAPath()
    {
    	try {   		
    		
			// Returns the plugin root joined with "cyrovia" and ends in a separator, so callers
			// append folder names directly.
			return getPluginRootPath() + File.separator + "cyrovia" + File.separator;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure to resolve the bundle yields null, and the folder calls then return null.
			return null;
		}
    }
	
	private static String getCYROVIAPath(String folder){
		String path = getCYROVIAPath();
		// The result keeps a trailing separator, like its parent path.
		return null == path ? null : path + folder + File.separator;
	}
	
	public static boolean isLinux(){
    	String os = Platform.getOS();
    	if("linux".equals(os)){
    		return true;
    	}
    	return false;
    }
	
	public static String gettemplatePath(){
		boolean isLinuxOS = isLinux();
		String baseTemplatePath = getCYROVIAPath("template");
		if(null == baseTemplatePath){
			return null;
		}
		String templatePath;
		// Any OS other than linux, macOS included, gets the Windows subfolder.
		if(isLinuxOS){
			templatePath = baseTemplatePath + "Linux" + File.separator;
		}else{
			templatePath = baseTemplatePath + "Windows" + File.separator;
		}
		File templateDir = new File(templatePath);
		// If the OS subfolder is absent, the plain template folder is used instead.
		if(!templateDir.exists()){
			templatePath = baseTemplatePath;
		}
		return switch2LinuxStylePath(templatePath);
	}
	
	public static String getperipheralsDefPath(){
		return switch2LinuxStylePath(getCYROVIAPath("peripheralsDef"));
	}
	
	public static String gettoolchainPath(){
		return switch2LinuxStylePath(getCYROVIAPath("toolchain"));
	}
	
	public static String get3rdpartyPath(){
		return switch2LinuxStylePath(getCYROVIAPath("3rdparty"));
	}
	
	public static String switch2LinuxStylePath(String path){
		if(null != path){
			// Only backslashes change, so "C:\x\template\" becomes "C:/x/template/".
			return path.replace("\\", "/");
		}
		return null;
	}
}
