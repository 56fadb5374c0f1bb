/*
 * Runs Launcher.main on XML prefs files written by prefs. It checks that the configured class is
 * loaded from each kind of classpath entry and that its method is called with the configured
 * arguments and VM properties. It also checks that a missing setting or file raises
 * IllegalArgumentException with an exact message. One case starts the launcher in a child JVM, so
 * that its working directory, which ${launcherDirectory} resolves to, can contain & and $.
 */
package afip.osiris.common.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LauncherTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private File prefs(String contenido) throws IOException {
		File prefs = carpeta.newFile();
		FileWriter writer = new FileWriter(prefs);
		writer.write(contenido);
		writer.close();
		return prefs;
	}

	/**
	 * Requires exactly mensaje; the AssertionError from fail is not an IllegalArgumentException,
	 * so it escapes the catch.
	 */
	private static void rechaza(String mensaje, File prefs) throws Throwable {
		try {
			Launcher.main(new String[] { prefs.getPath() });
			fail("debio rechazar: " + mensaje);
		} catch (IllegalArgumentException e) {
			assertEquals(mensaje, e.getMessage());
		}
	}

	@Test
	public void llamaAlMetodoConfiguradoConSusArgumentosYPropiedades() throws Throwable {
		// una clase que no esta en el classpath de la prueba: solo la alcanzan las entradas del prefs
		File fuentes = carpeta.newFolder("fuentes");
		File clases = carpeta.newFolder("clases");
		File fuente = new File(fuentes, "Entrada.java");
		FileWriter writer = new FileWriter(fuente);
		writer.write("package prueba; public class Entrada { public static void arrancar(String[] args) {"
				+ " System.setProperty(\"prueba.llamada\", System.getProperty(\"prueba.vm\") + \":\" + String.join(\",\", args)); } }");
		writer.close();
		// Compiles the class with the JDK's compiler, which returns 0 on success; ToolProvider
		// returns null when the runtime has no compiler.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", clases.getPath(), fuente.getPath()));
		// This path is relative to the working directory, which the libdirectory entry reaches
		// through ${launcherDirectory}.
		File libs = new File("target/launcher-test/lib");
		libs.mkdirs();
		File jar = new File(libs, "entrada.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new JarEntry("prueba/Entrada.class"));
		out.write(Files.readAllBytes(new File(clases, "prueba/Entrada.class").toPath()));
		out.close();

		// One entry per kind, a library directory, a class folder by path and a jar by URL; each
		// one alone must make prueba.Entrada loadable.
		String[] entradas = {
			"<libdirectory location=\"${launcherDirectory}/target/launcher-test/lib\"/>",
			"<lib location=\"" + clases.getAbsolutePath() + "\"/>",
			"<lib url=\"" + jar.getAbsoluteFile().toURI() + "\"/>" };
		for (String entrada : entradas) {
			// Cleared first so that each entry's run must set the property itself. Entrada stores
			// the VM property, a colon and the arguments joined by commas, giving
			// propiedad:uno,dos dos; the space in dos dos shows it stayed a single argument.
			System.clearProperty("prueba.llamada");
			Launcher.main(new String[] { prefs("<launcher><classpath>" + entrada + "</classpath>"
					+ "<vm><property name=\"prueba.vm\" value=\"propiedad\"/></vm>"
					+ "<application class=\"prueba.Entrada\" method=\"arrancar\">"
					+ "<argument value=\"uno\"/><argument value=\"dos dos\"/></application></launcher>").getPath() });
			assertEquals(entrada, "propiedad:uno,dos dos", System.getProperty("prueba.llamada"));
		}

		// arrancado desde una carpeta con '&' y '$' en su ruta (como C$ en Windows), que ${launcherDirectory} toma tal cual
		File arranque = carpeta.newFolder("R&D C$");
		// Started from the R&D C$ folder, ${launcherDirectory}/../clases resolves to the class
		// folder beside it.
		File prefs = prefs("<launcher><classpath><lib location=\"${launcherDirectory}/../clases\"/></classpath>"
				+ "<application class=\"prueba.Entrada\" method=\"arrancar\"/></launcher>");
		Process launcher = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), Launcher.class.getName(), prefs.getPath())
				.directory(arranque).inheritIO().start();
		// Exit code 0 means Entrada ran and returned; an exception escaping main would end the JVM
		// with exit code 1.
		assertEquals(0, launcher.waitFor());
	}

	@Test
	public void fallaSinClaseDeAplicacionOSinArchivo() throws Throwable {
		// First an application without a class attribute, then a prefs path that does not exist,
		// whose message includes that path.
		rechaza("No main class specified", prefs("<launcher><application method=\"main\"/></launcher>"));
		File inexistente = new File(carpeta.getRoot(), "launcher.prefs.xml");
		rechaza("No configuration file existent at: " + inexistente, inexistente);
	}
}
