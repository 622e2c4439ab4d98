/*
 * Declares a public class that has no fields, constructors or methods.
 */
package cn.fenmenix.gdininfo.http;

public class HttpDownload
{
}
