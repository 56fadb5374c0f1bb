/*
 * Declares a public class with no fields, constructors or methods.
 */
package afip.dit.osiris.f3101.services;

public class PdfService {}
