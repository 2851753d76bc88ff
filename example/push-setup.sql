-- The push database: devices and their apps; sts_cd '000' is an active app.
MERGE INTO tmb_dvce KEY (dvce_no) VALUES ('D1', 'uuid-0001', 'AND');
MERGE INTO tmb_dvce KEY (dvce_no) VALUES ('D2', 'uuid-0002', 'IOS');
MERGE INTO tmb_dvce KEY (dvce_no) VALUES ('D3', 'uuid-0003', 'AND');
MERGE INTO tmb_dvceapp KEY (app_no, mbr_no, dvce_no) VALUES ('APP01', 'M0001', 'D1', 'token-0001', 'FCM', '000');
MERGE INTO tmb_dvceapp KEY (app_no, mbr_no, dvce_no) VALUES ('APP01', 'M0001', 'D2', 'token-0002', 'APNS', '000');
MERGE INTO tmb_dvceapp KEY (app_no, mbr_no, dvce_no) VALUES ('APP01', 'M0002', 'D3', 'token-0003', 'FCM', '900');
