-- The engine's database: where MicePushSender finds push database 1.
MERGE INTO nvdbinfo KEY (dbinfo_seq) VALUES (1, 'org.h2.Driver',
	'jdbc:h2:./example/data/push;MODE=Oracle;INIT=RUNSCRIPT FROM ''classpath:mts_schema.sql''', 'push', 'push', NULL, 'SELECT 1 FROM DUAL');
