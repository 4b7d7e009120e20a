/*
 * Static helpers that store strings, Java-serialized objects and single booleans in files and read
 * them back, and that copy, delete and measure files. Most methods take a bare filename and
 * resolve it with constructFilePath, which prefixes the folder held in the app's string resource,
 * so a writer and its reader must pass the same name. getInputStreamFromFile uses a fixed
 * "/sdcard/" prefix instead, and the File or path overloads use their argument as given.
 * writeToFile, both list writers and getListFromFile are synchronized on the class, so they
 * exclude each other; the other methods are not. I/O failures are caught and printed or dropped,
 * so callers see null, false or an unwritten file rather than an exception.
 */
package com.aws.utility;

import android.content.Context;

import com.aws.webview.R;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.List;

public class FileOperations {

	public static synchronized void writeToFile(String content,
			String filename, Context context) {
		try {
			BufferedWriter bufferedWriter = null;
			FileWriter fileWriter = null;
			// FileWriter is opened without append mode, so any existing file is truncated and
			// replaced by content.
			String filePath = constructFilePath(context, filename);
			fileWriter = new FileWriter(filePath);
			bufferedWriter = new BufferedWriter(fileWriter);
			bufferedWriter.write(content);
			bufferedWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The folder and filename are joined with no separator added, so the resource value must end
	 * with one; "a.dat" becomes that folder text followed directly by "a.dat".
	 */
	public static String constructFilePath(Context context, String filename) {
		String fileFolderPath = context.getString(R.string.fileFolderPath);
		String filePath = fileFolderPath + filename;
		return filePath;
	}

	public static InputStream getInputStreamFromFile(String filename) {

		// Returns null when the file cannot be opened, so callers must check the result before
		// reading.
		String filePath = "/sdcard/" + filename;
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return inputStream;
	}
	
	/**
	 * Replaces the file with a single serialized object; getListFromFile reads it back only if it
	 * resolves to the same path.
	 */
	public static synchronized void writeListToFile(List input,File file){
		try {
			FileOutputStream fos = new FileOutputStream(file);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(input);
			oos.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as writeListToFile but takes a path string, and any IOException is swallowed with no
	 * output.
	 */
	public static synchronized void writeListTOFile(List input,String filePath){
		try {
			FileOutputStream fos = new FileOutputStream(filePath);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(input);
			oos.close();

		} catch (IOException e) {
	
		}
	}
	
	
	/**
	 * Returns null when the file is missing, unreadable or holds an unknown class; a stored object
	 * that is not a List throws ClassCastException, which is not caught here.
	 */
	public static synchronized List getListFromFile(Context context,
			String filename) {

		String filePath = constructFilePath(context, filename);
		FileInputStream fis;
		ObjectInputStream ois;
		List outputList = null;
		try {
			fis = new FileInputStream(filePath);

			ois = new ObjectInputStream(fis);
			outputList = (List) ois.readObject();
			ois.close();

		} catch (IOException e) {
			e.printStackTrace();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return outputList;
	}
	
	/**
	 * A file that exists but has length 0 counts as absent; one holding a single boolean byte has
	 * length 1 and gives true.
	 */
	public static boolean checkIfFileExists(Context context, String filename) {

		String filePath = constructFilePath(context, filename);
		File file = new File(filePath);
		if (file.exists()) {
			if (file.length() > 0)
				return true;
			else
				return false;
		} else
			return false;
	}
	
	/**
	 * The result of delete is discarded; deleteFile(String) reports it instead.
	 */
	public static void deleteFile(Context context, String filename) {

		String filePath = constructFilePath(context, filename);
		File file = new File(filePath);
		if (file.exists()) 
			file.delete();
		
	}
	
	
	/**
	 * Returns false both when nothing exists at the path and when deletion fails.
	 */
	public static boolean deleteFile(String filePath) {
		boolean fileDeletedFlag=false;
		File file = new File(filePath);
		if (file.exists()) 
			fileDeletedFlag=file.delete();
		return fileDeletedFlag;
	}

	/**
	 * Takes a full path, whereas deserializeObjectFromFile resolves a filename through
	 * constructFilePath, so the two pair up only when those paths match.
	 */
	public static void serializeObjectToFile(Object object, String filePath) {

		try {
			FileOutputStream fos = new FileOutputStream(filePath);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			oos.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any IOException, including a missing file, yields null with no output;
	 * ClassNotFoundException is printed and also yields null.
	 */
	public static Object deserializeObjectFromFile(Context context,
			String filename) {

		String filePath = constructFilePath(context, filename);
		FileInputStream fis;
		ObjectInputStream ois;
		Object object = null;
		try {
			fis = new FileInputStream(filePath);

			ois = new ObjectInputStream(fis);
			object = ois.readObject();
			ois.close();

		} catch (IOException e) {

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * filename is a name resolved by constructFilePath; the file is replaced by a single boolean
	 * byte.
	 */
	public static void wirteBooleanInFile(String filename,Context context, boolean data) {
		try {
			
			String filePath=constructFilePath(context, filename);
			
			FileOutputStream fos = new FileOutputStream(filePath);
			DataOutputStream dos = new DataOutputStream(fos);
			dos.writeBoolean(data);
			// writeBoolean stores one byte, 1 for true and 0 for false, which readBooleanFromFile
			// decodes.
			dos.flush();
			dos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false for a stored false and also when the file is missing or empty (readBoolean
	 * then throws EOFException, an IOException), so false alone cannot tell these apart.
	 */
	public static boolean readBooleanFromFile(String filename,Context context) {
		boolean data=false;
		try {
			String filePath=constructFilePath(context, filename);
			
			FileInputStream fis = new FileInputStream(filePath);
			DataInputStream dis = new DataInputStream(fis);
			data=dis.readBoolean();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	
	/**
	 * Adds up file lengths recursively through subdirectories; a directory entry itself adds
	 * nothing. dir must be a readable directory, because listFiles returns null otherwise.
	 */
	public static long getFolderSize(File dir) {
	    long size = 0;
	    File[] filelist=dir.listFiles();
	    for (int i = 0; i < filelist.length; i++) {
	        if(filelist[i].isDirectory())
	           size+=getFolderSize(filelist[i]);
	        else
	            size+=filelist[i].length();
	    }
	    return size;
	}
	
	/**
	 * Copies in 3072-byte chunks into a destination that FileOutputStream truncates first; read
	 * returns -1 at end of stream, which ends the loop. Errors are only printed to standard
	 * output.
	 */
	public static void copyFile(String srFilePath, String dstFilePath) {
		 
	 try {
		    File srcFile = new File(srFilePath);
		    File dstFile = new File(dstFilePath);
		    InputStream in = new FileInputStream(srcFile);
		 
		 //For Overwrite the file.
		    OutputStream out = new FileOutputStream(dstFile);
		 
		    byte[] buf = new byte[3072];
		    int len;
		    while ((len = in.read(buf)) > 0){
		  out.write(buf, 0, len);
		    }
		    in.close();
		    out.close();
		   } catch (FileNotFoundException ex) {
		    System.out.println(ex.getMessage() + " in the specified directory.");
		   } catch (IOException e) {
		    System.out.println(e.getMessage());  
		   }
	}
}
