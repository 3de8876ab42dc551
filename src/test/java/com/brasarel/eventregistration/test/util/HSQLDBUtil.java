/*
 * Seeds and inspects the database directly over JDBC, outside Spring, for tests. Every call opens
 * its own connection from the properties file and closes it before returning. Scripts and reads
 * therefore run apart from the application's own connections.
 */
package com.brasarel.eventregistration.test.util;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import org.dbunit.database.DatabaseConfig;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.dataset.DefaultTable;
import org.dbunit.dataset.ITable;
import org.dbunit.dataset.datatype.DataType;
import org.dbunit.dataset.datatype.DataTypeException;
import org.dbunit.ext.hsqldb.HsqldbDataTypeFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ScriptUtils;

/**
 * Runs scripts on, and reads tables of, the application's in-memory HSQLDB, reached through the
 * datasource settings of application.properties.
 */
public class HSQLDBUtil {

	/**
	 * Runs a classpath SQL script. SQLException becomes IllegalStateException, while script errors
	 * that ScriptUtils reports as its unchecked ScriptException pass through unchanged.
	 */
	public static void pushData(String script) {
		try (Connection connection = connect()) {
			ScriptUtils.executeSqlScript(connection, new ClassPathResource(script));
		} catch (SQLException exception) {
			throw new IllegalStateException(exception);
		}
	}

	/**
	 * The whole table in primary-key order, with BIGINT columns read as Long.
	 */
	public static ITable getTable(String table) {
		try (Connection connection = connect()) {
			// Tables are looked up in the PUBLIC schema.
			DatabaseConnection databaseConnection = new DatabaseConnection(connection, "PUBLIC");
			databaseConnection.getConfig().setProperty(DatabaseConfig.PROPERTY_DATATYPE_FACTORY,
					new HsqldbDataTypeFactory() {
						@Override
						public DataType createDataType(int sqlType, String sqlTypeName) throws DataTypeException {
							// All other SQL types keep HSQLDB's default mapping.
							return sqlType == Types.BIGINT ? DataType.BIGINT_AUX_LONG
									: super.createDataType(sqlType, sqlTypeName);
						}
					});
			ITable source = databaseConnection.createTable(table);
			// Rows are copied into an in-memory table so the result stays readable after the try
			// block closes the connection.
			DefaultTable copy = new DefaultTable(source.getTableMetaData());
			copy.addTableRows(source);
			return copy;
		} catch (Exception exception) {
			throw new IllegalStateException(exception);
		}
	}

	/**
	 * Reads the properties file on every call; a missing or unreadable file becomes
	 * IllegalStateException, and the caller must close the returned connection.
	 */
	private static Connection connect() throws SQLException {
		Properties properties = new Properties();
		try (InputStream input = new ClassPathResource("application.properties").getInputStream()) {
			properties.load(input);
		} catch (IOException exception) {
			throw new IllegalStateException(exception);
		}
		return DriverManager.getConnection(properties.getProperty("spring.datasource.url"),
				properties.getProperty("spring.datasource.username"),
				properties.getProperty("spring.datasource.password"));
	}
}
