package com.tallatia.mobile.services;

import android.content.Context;

import com.tallatia.mobile.dagger.ForApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CacheService {

	private static final String CACHE_PREFIX = "cache_";
	private Context context;


	@Inject
	public CacheService(@ForApplication Context context) {

		this.context = context;
	}

	/**
	 * Retrieve a serialized Java object. Any failure yields null.
	 *
	 * @param fileName
	 *            The name of the serialized Java object file.
	 * @return The deserialized Java object
	 */
	public Object getDeserializedObject(String fileName) {

		InputStream input = null;
		InputStream buffer = null;
		ObjectInput objectInput = null;

		try {

			input = context.openFileInput(getRealFileName(fileName));
			buffer = new BufferedInputStream(input);
			input = buffer;
			objectInput = new ObjectInputStream(buffer);

			return objectInput.readObject();
		}
		catch (Exception ex) {

			return null;
		}
		finally {

			try {

				if (objectInput != null) {
					objectInput.close();
				}
				if (buffer != null) {
					buffer.close();
				}
				if (input != null) {
					input.close();
				}
			}
			catch (IOException ex) {

				// Do nothing
			}
		}
	}

	/**
	 * Store a serialized Java object. Exceptions are printed and otherwise ignored.
	 *
	 * @param obj
	 *            The Java Object to be serialized
	 * @param fileName
	 *            The name of the object if serialized e.g. objectABC.ser
	 */
	public void serializeObject(Object obj, String fileName)
	{
		OutputStream output = null;
		OutputStream buffer = null;
		ObjectOutput objectOutput = null;

		try
		{
			output = context.openFileOutput(getRealFileName(fileName), Context.MODE_PRIVATE);
			buffer = new BufferedOutputStream(output);
			objectOutput = new ObjectOutputStream(buffer);
			objectOutput.writeObject(obj);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (objectOutput != null)
				{
					objectOutput.close();
				}
				if (buffer != null)
				{
					buffer.close();
				}
				if (output != null)
				{
					output.close();
				}
			}
			catch (IOException ex)
			{
				// Do nothing
			}
		}
	}

	/**
	 * Delete all cache.
	 */
	public void deleteCache() {

		String[] fileArr = context.fileList();

		for (String file : fileArr) {

			if (file.startsWith(CACHE_PREFIX)) {

				context.deleteFile(file);
			}
		}
	}

	private String getRealFileName(String fileName) {

		return CACHE_PREFIX + fileName;
	}
}
