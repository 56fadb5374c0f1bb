package afip.osiris.common.launcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Example XML configuration Launcher (unless a path is given as first argument,
 * launcher.prefs.xml is read from the directory the launcher is started from):
 * <pre>
 * &lt;launcher&gt;
 * 	&lt;classpath&gt;
 * 		&lt;libdirectory location="${launcherDirectory}/lib"/&gt;
 * 		&lt;lib location="${launcherDirectory}/../mylib/certJip.jar"/&gt;
 * 		&lt;lib location="${launcherDirectory}/../mylib/xercesImpl.jar"/&gt;
 * 		&lt;lib location="${launcherDirectory}/../mylib/xml-apis.jar"/&gt;
 * 	&lt;/classpath&gt;
 * 	&lt;application class="afip.osiris.fileTransfer.FileTransferClient" method="test"&gt;
 * 		&lt;argument value="arg1"/&gt;
 * 		&lt;argument value="arg number 2"/&gt;
 * 	&lt;/application&gt;
 * 	&lt;vm&gt;
 * 		&lt;property name="osiris.version.print.details" value="true"/&gt;
 * 	&lt;/vm&gt;
 * &lt;/launcher&gt;
 * </pre>
 */

public class Launcher {
	
	/** Verbose state */ 
	private boolean stateVerbose = false;
	/** ClassPath to apply */ 
	private List myClassPathEntries = new ArrayList();
	/** Application parameters */ 
	private List myApplicationParameters = new ArrayList();
	/** Applicationvirtual machine properties */ 
	private Map myVirtualMachineProperties = new HashMap();
	/** Name of application itself */
	private String myApplicationClassName = null;
	/** Name of method to invoke */ 
	private String myApplicationMethodName = "main";
	/** Configuration XML document */ 
	private Document myConfigurationDocument = null;
	
	
	/**
	 *  Initializes the launcher and invokes the configured entry method.
	 * 
	 * @param args command-line arguments (if given, args[0] denotes the path of the XML 
	 * 			   initialization file, otherwise "./launcher.prefs.xml" is used as default)
	 * 
	 * @throws Throwable such an error.
	 */
	public static void main(String[] args) throws Throwable {
		File configurationFile = findXmlConfigurationFile(args);
		// The existence check runs before the constructor so a missing file produces a message
		// naming the path.
		if (!configurationFile.exists()) {
			throw new IllegalArgumentException("No configuration file existent at: " + configurationFile);
		}
		Launcher launcher = new Launcher(configurationFile);
		// initialize must run before execute, because it fills in the class name, classpath and
		// properties that execute uses.
		launcher.initialize();
		launcher.execute();
	}
	
	
	/**
	 *  Creates an Launcher. You <b>have</b> to manually initialize and 
	 *  execute the launcher by calling {@link #initialize()} and 
	 *  {@link #execute()}.
	 * 
	 * @param configurationFile   file where XML launch-information is stored.
	 * 
	 * @throws IOException when specified file cannot be read.
	 */
	public Launcher(File configurationFile) throws IOException {
		
		// FileReader decodes the file with the platform default charset.
		BufferedReader fileReader = new BufferedReader(new FileReader(configurationFile));
		StringBuffer fileContent = new StringBuffer();
		for (String line = fileReader.readLine();
			 line != null;
			 line = fileReader.readLine()) {
			// Lines are rejoined with '\n', so the original line terminators are normalized before
			// parsing.
			fileContent.append(line).append('\n');
		}
		fileReader.close();
		
		String xmlSourceString = fileContent.toString();
		// Replace the ${launcherDirectory} placeholder with the current directory (its '&' escaped for the XML).
		File currentDirectory = new File(".").getCanonicalFile();
		// If the launcher runs in /opt/app, "${launcherDirectory}/lib" becomes "/opt/app/lib". The
		// text is replaced before parsing, so the placeholder works in any attribute.
		xmlSourceString = xmlSourceString.replace("${launcherDirectory}", currentDirectory.getAbsolutePath().replace("&", "&amp;"));

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		
		dbf.setCoalescing(true);
		dbf.setIgnoringComments(true);
		dbf.setIgnoringElementContentWhitespace(true);
		dbf.setNamespaceAware(false);
		dbf.setValidating(false);
		dbf.setExpandEntityReferences(false);

		// Now parse the XML document using the intermediate string.
		Reader xmlSourceReader = new StringReader(xmlSourceString);
		Document xmlDocument = null;
		try {
			// External general and parameter entities in the configuration are not fetched. A
			// parser that does not support these features fails here, and that surfaces as the
			// RuntimeException below.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			xmlDocument = db.parse(new InputSource(xmlSourceReader));
			setConfigurationDocument(xmlDocument);
		} catch (ParserConfigurationException e) {
			throw new RuntimeException("Cannot initalize XML parser");
		} catch (SAXException e) {
			throw new IllegalArgumentException("XML configuration file has an illegal format: " + e.getMessage());
		}
	}
	
	
	/**
	 *  Gives the XML configuration file by taking the first argument as
	 *  config file, or &quot;launcher.prefs.xml&quot; if no argument is given.
	 * 
	 * @param arguments command-line arguments
	 * 
	 * @return the configuration file.
	 */
	protected static File findXmlConfigurationFile(String[] arguments) {
		if ((arguments == null) || (arguments.length < 1)) {
			// A relative name, resolved against the working directory of the process.
			return new File("launcher.prefs.xml");
		}
		return new File(arguments[0]);
	}
	
	
	/**
	 * Create a custom ClassLoader which uses all the libs as defined
	 * in the configuration file.
	 * 
	 * @return the new ClassLoader which is used for invoking the applications
	 * 			entry method.  
	 */
	protected ClassLoader createClassLoader() {
		List urlList = getClassPathEntries();
		URL[] urlArray = new URL[urlList.size()];
		urlList.toArray(urlArray);
		// The launcher's own loader is the parent, so classes it can see are resolved there before
		// the configured entries. The URLs are searched in configuration order.
		URLClassLoader loader = new URLClassLoader(urlArray, getClass().getClassLoader());
		return loader;
	}
	
	
	/**
	 * Initializes the launcher by evaluating the parsed XML document.
	 * 
	 * @throws IOException in case of an error.
	 */
	public void initialize() throws IOException {
		Element xmlElement = getConfigurationDocument().getDocumentElement();
		
		// A missing attribute yields an empty string. Only "true", in any case, turns verbose
		// output on, and it is read first so all later steps can report.
		String verbose = xmlElement.getAttribute("verbose");
		if ((verbose != null) && (verbose.length() > 0)) {
			if (verbose.equalsIgnoreCase("true")) {
				setVerbose(true);
			}
		}
		NodeList xmlElements = xmlElement.getChildNodes();
		for (int i = 0; i < xmlElements.getLength(); i++) {
			Node xmlNode = xmlElements.item(i);
			if (xmlNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			// Unknown elements are ignored. Repeated classpath or vm sections accumulate. A
			// repeated application section replaces the class and method but appends its arguments
			// to the earlier ones.
			String nodeName = xmlNode.getNodeName().toLowerCase();
			if (nodeName.equals("classpath")) {
				initializeClasspath((Element) xmlNode);
			}
			else if (nodeName.equalsIgnoreCase("application")) {
				initializeApplication((Element) xmlNode);
			}
			else if (nodeName.equalsIgnoreCase("vm")) {
				initializeVM((Element) xmlNode);
			}
		}
	}

	
	
	/**
	 *  Initializes the <code>classpath</code> section of the configuration.
	 *  All given libraries are added to the Launcher's <code>classpath</code> 
	 *  list.
	 * 
	 * @param xmlElement
	 * 
	 * @throws IOException
	 */
	protected void initializeClasspath(Element xmlElement) throws IOException {
		NodeList subNodes = xmlElement.getChildNodes();
		File currentDirectory = new File(".").getCanonicalFile();
		// The base is resolved relative to the working directory and applies only to entries of
		// this classpath element.
		String base = xmlElement.getAttribute("base");
		if ((base != null) && (base.length() > 0)) {
			currentDirectory = new File(currentDirectory, base);
		}
		for (int i = 0; i < subNodes.getLength(); i++) {
			Node subNode = subNodes.item(i);
			if (subNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element subElement = (Element) subNode;
			String subNodeName = subNode.getNodeName().toLowerCase();
			if (subNodeName.equals("lib")) {
				String location = subElement.getAttribute("location");
				String url = subElement.getAttribute("url");
				if ((location != null) && (location.length() > 0)) {
					// When both attributes are present, location wins over url. A relative
					// location resolves against the working directory, or against "base" when that
					// is given.
					File libFile = (new File(location).isAbsolute() ? new File(location) : new File(currentDirectory, location)).getCanonicalFile();
					URL libURL = libFile.toURL();
					getClassPathEntries().add(libURL);
					if (isVerbose()) {
						System.out.println("- Add LibFile: " + libFile.getCanonicalPath());
					}
				}
				else if ((url != null) && (url.length() > 0)) {
					URL libURL = new URL(url);
					getClassPathEntries().add(libURL);
					if (isVerbose()) {
						System.out.println("- Add LibURL:  " + libURL);
					}
				}
				else {
					throw new IllegalArgumentException("Entry 'lib' must contain 'location' or 'url' attribute");
				}
			}
			else if (subNodeName.equals("libdirectory")) {
				String location = subElement.getAttribute("location");
				if ((location == null) || (location.length() <= 0)) {
					throw new IllegalArgumentException("Entry 'libdirectory' must contain 'location' attribute");
				}
				File libDirectory = new File(location).isAbsolute() ? new File(location) : new File(currentDirectory, location);
				// listFiles returns null for a missing path or a non-directory, and that case is
				// skipped without error. Every entry found is added, including subdirectories and
				// non-jar files, in no guaranteed order.
				File[] libFiles = libDirectory.listFiles();
				if ((libFiles == null) || (libFiles.length <= 0)) {
					continue;
				}
				for (int j = 0; j < libFiles.length; j++) {
					if (isVerbose()) {
						System.out.println("- Add LibFile: " + libFiles[j].getCanonicalPath());
					}
					getClassPathEntries().add(libFiles[j].getCanonicalFile().toURL());
				}
			}
		}
	}
	
	
	
	/**
	 *  Initializes the <code>application</code> section of the configuration. 
	 * 
	 * @param xmlElement
	 */
	protected void initializeApplication(Element xmlElement) {
		String className = xmlElement.getAttribute("class");
		String methodName = xmlElement.getAttribute("method");
		// The class attribute is mandatory. Without it, execute would have no class to load.
		if ((className == null) || (className.length() < 1)) {
			throw new IllegalArgumentException("No main class specified");
		}
		setApplicationClassName(className);
		if (isVerbose()) {
			System.out.println("- Set main class: " + className);
		}
		// An empty or missing method attribute keeps the default "main".
		if ((methodName != null) && (methodName.length() > 0)) {
			if (isVerbose()) {
				System.out.println("- Set entry method: " + methodName);
			}
			setApplicationMethodName(methodName);
		}
		NodeList children = xmlElement.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node currentNode = children.item(i);
			if (currentNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			if (!currentNode.getNodeName().equalsIgnoreCase("argument")) {
				continue;
			}
			Element currentElement = (Element) currentNode;
			// An argument without a value attribute is passed as an empty string.
			String currentValue = currentElement.getAttribute("value");
			if (isVerbose()) {
				System.out.println("- Set Parameter: '" + currentValue + "'");
			}
			getApplicationParameters().add(currentValue);
		}
	}
	
	
	
	/**
	 *  Initializes the <code>vm</code> section of the configuration.
	 * 
	 * @param xmlElement
	 */
	protected void initializeVM(Element xmlElement) {
		NodeList children = xmlElement.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node currentNode = children.item(i);
			if (currentNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			if (!currentNode.getNodeName().equalsIgnoreCase("property")) {
				continue;
			}
			Element currentElement = (Element) currentNode;
			// A property without a name is stored under the empty key. For a duplicate name, the
			// last value wins.
			getVirtualMachineProperties().put(currentElement.getAttribute("name"),
											  currentElement.getAttribute("value"));
			if (isVerbose()) {
				System.out.println("- Set SysProperty: '" + 
									currentElement.getAttribute("name") + "' = '" +
									currentElement.getAttribute("value") + "'");
			}
		}
	}
	
	
	/**
	 *  Starts the application by invoking the selected public static
	 *  entry method of the selected class with the selected parameters.
	 *  The ClassLoader is created on base of the configured libs.
	 * 
	 * @throws Throwable would come from the class which is instatiated dynamically.
	 */
	public void execute() throws Throwable {
		String className = getApplicationClassName();
		String methodName = getApplicationMethodName();
		try {
			// Properties are set before the class is loaded so its static initializers already see
			// them. Existing system properties with the same name are overwritten.
			System.getProperties().putAll(getVirtualMachineProperties());
			ClassLoader classLoader = createClassLoader();
			// The context class loader is set so that libraries which load classes through it also
			// find the configured jars.
			Thread.currentThread().setContextClassLoader(classLoader);
			Class mainClass = classLoader.loadClass(className);
			// getMethod finds only public methods taking exactly one String[]. Because invoke is
			// called with a null target, the method must also be static.
			Method mainMethod = mainClass.getMethod(methodName, new Class[] { String[].class });			
			List parameterList = getApplicationParameters();
			String[] parameterArray = new String[parameterList.size()];
			parameterList.toArray(parameterArray);
			// The String[] is wrapped in an Object[] so it reaches the entry method as its single
			// argument rather than being spread as separate varargs values.
			mainMethod.invoke(null, new Object[] { parameterArray });
		}
		catch (ClassNotFoundException e) {
			// Each reflective failure is rethrown with the configured class or method name added
			// to the message.
			throw new ClassNotFoundException("Cannot find application main class: " + className);
		}
		catch (IllegalAccessException e) {
			throw new IllegalAccessException("Application main class is not accessible: " + className);
		}
		catch (NoSuchMethodException e) {
			throw new NoSuchMethodException("Cannot find application entry method: " + methodName + " [" + e.getMessage() + "]");
		}
		catch (InvocationTargetException e) {
			// The application's own exception is rethrown unwrapped, so callers see what the entry
			// method threw and not the reflection wrapper.
			throw e.getCause();
		}
	}
	
	
	/**
	 *  Gives the desired classpath entries.
	 * 
	 * @return list which stores {@link java.net.URL} entries.
	 */
	protected List getClassPathEntries() {
		return myClassPathEntries;
	}
	
	
	/**
	 *  Gives the applications parameters.
	 * 
	 * @return application parameters
	 * @see	#main(String[])
	 */
	protected List getApplicationParameters() {
		return myApplicationParameters;
	}
	
	
	/**
	 *  Gives the virtual machine properties as map.
	 * 
	 * @return configured Java Virtual Machine properties
	 */
	protected Map getVirtualMachineProperties() {
		return myVirtualMachineProperties; 
	}
	
	
	/**
	 *  Sets the entry class name.
	 * 
	 * @param	className name of class which should be instantiated.
	 *          This class <b>must</b> have a public static void main 
	 *          (<code>{@link String}[]</code>) method.
	 */
	protected void setApplicationClassName(String className) {
		myApplicationClassName = className;
	}
	
	
	/**
	 *  Gives the entry class name of the application.
	 * 
	 * @return name of class which was set with the last successfull
	 * 			call of {@link #setApplicationClassName(String)}.
	 */
	protected String getApplicationClassName() {
		return myApplicationClassName;
	}
	
	
	/**
	 *  Sets the entry method name.
	 * 
	 * @param	methodName This parameter is optional and defaults to main.  
	 */
	protected void setApplicationMethodName(String methodName) {
		myApplicationMethodName = methodName;
	}
	
	
	/**
	 *  @return name of entry method which was optionally configured
	 *  		in the configuration file or defaults to <code>main</code>.
	 */
	protected String getApplicationMethodName() {
		return myApplicationMethodName;
	}
	
	
	/**
	 *  Sets the XML document of the current configuration.
	 * 
	 * @param	document
	 */
	protected void setConfigurationDocument(Document document) {
		myConfigurationDocument = document;
	}
	
	
	/**
	 *  Gives the parsed XML document of the current configuration.
	 * 
	 * @return XML instance which stores the XML which was parsed by the constructor.
	 */
	protected Document getConfigurationDocument() {
		return myConfigurationDocument;
	}

	
	/**
	 *  Toggles the verbose state. Verbose output is turned on, when set to <code>true</code>,
	 *  and off for <code>false</code>.
	 * 
	 * @param state state (<code>true</code> or <code>false</code>).
	 */
	protected void setVerbose(boolean state) {
		stateVerbose = state;
	}
	
	
	/**
	 *  Gives the verbose state.
	 * 
	 * @return whether verbose output is turned on.
	 */
	protected boolean isVerbose() {
		return stateVerbose;
	}	
}
